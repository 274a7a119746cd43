/*
 * Logs the key and page, then requests featured items from the URL given as the string key,
 * passing the page through.
 */
package app.repository;

import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;
import logging.Logger;
import retrofit2.Call;

public final class UrlFeaturedItemsRepository extends BaseFeaturedHandler {
  public Call fetchFeaturedItemsByUrl(String key, Integer page) {
    Intrinsics.checkNotNullParameter(key, "key");
    Logger.Defaults.log(AppLogger.INSTANCE, "getApiResponse() w/ key: " + key + " | page: " + page, "UrlFeaturedItemsRepository", false, 4, null);
    return getApi().getFeaturedItems(key, page);
  }

  @Override
  public Call createCall(Object key, Integer page) {
    // The key must be a String, or the cast throws ClassCastException.
    return fetchFeaturedItemsByUrl((String) key, page);
  }
}
