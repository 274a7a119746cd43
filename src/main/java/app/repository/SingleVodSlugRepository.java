/*
 * Logs the key and page, then looks up a single item by the string key through getItemBySlug. The
 * page number appears only in the log line.
 */
package app.repository;

import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;
import logging.Logger;
import retrofit2.Call;

public final class SingleVodSlugRepository extends BasePrefetchItemsHandler {

  public Call fetchSingleVodSlug(String key, Integer page) {
    Intrinsics.checkNotNullParameter(key, "key");
    Logger.Defaults.log(AppLogger.INSTANCE, "getApiResponse() w/ key: " + key + " | page: " + page, "SingleVODSlugRepository", false, 4, null);
    return getApi().getItemBySlug(key);
  }

  @Override
  public Call createCall(Object key, Integer page) {
    // A key that is not a String fails the cast with ClassCastException.
    return fetchSingleVodSlug((String) key, page);
  }
}
