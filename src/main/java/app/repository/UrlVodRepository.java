/*
 * Logs the key and page, then fetches items for the URL key through getItems with the page passed
 * along. The base class differs from UrlItemsRepository's.
 */
package app.repository;

import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;
import logging.Logger;
import retrofit2.Call;

public final class UrlVodRepository extends BasePrefetchItemsHandler {

  public Call fetchVodByUrl(String key, Integer page) {
    Intrinsics.checkNotNullParameter(key, "key");
    Logger.Defaults.log(AppLogger.INSTANCE, "getApiResponse() w/ key: " + key + " | page: " + page, "UrlVodRepository", false, 4, null);
    return getApi().getItems(key, page);
  }

  @Override
  public Call createCall(Object key, Integer page) {
    // A key that is not a String fails the cast with ClassCastException.
    return fetchVodByUrl((String) key, page);
  }
}
