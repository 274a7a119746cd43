/*
 * Logs the key and page, then requests items from the URL in the string key, with the page passed
 * to getItems unchanged.
 */
package app.repository;

import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;
import logging.Logger;
import retrofit2.Call;

public final class UrlItemsRepository extends RepositoryUtilsKt {

  public Call fetchItemsByUrl(String key, Integer page) {
    Intrinsics.checkNotNullParameter(key, "key");
    Logger.Defaults.log(AppLogger.INSTANCE, "getApiResponse() w/ key: " + key + " | page: " + page, "UrlItemsRepository()", false, 4, null);
    return getApi().getItems(key, page);
  }

  @Override
  public Call createCall(Object key, Integer page) {
    // Casting any non-String key throws ClassCastException.
    return fetchItemsByUrl((String) key, page);
  }
}
