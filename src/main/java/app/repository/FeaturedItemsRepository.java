/*
 * Logs the key and page, then builds the featured-items request. The page is logged but never
 * sent, because getFeaturedItems takes no arguments.
 */
package app.repository;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;
import logging.Logger;
import retrofit2.Call;

public final class FeaturedItemsRepository extends BaseFeaturedItemsHandler {
  public Call fetchFeaturedItems(Unit key, Integer page) {
    Intrinsics.checkNotNullParameter(key, "key");
    Logger.Defaults.log(AppLogger.INSTANCE, "getApiResponse() w/ key: " + key + " | page: " + page, "FeaturedItemsRepository", false, 4, null);
    return getApi().getFeaturedItems();
  }

  @Override
  public Call createCall(Object key, Integer page) {
    // The cast requires a Unit key. Any other key type throws ClassCastException before a request
    // is built.
    return fetchFeaturedItems((Unit) key, page);
  }
}
