/*
 * Logs the key and page, then builds the feed-entry request for that page. The Unit key only
 * passes a null check and does not shape the request.
 */
package app.repository;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;
import logging.Logger;
import retrofit2.Call;

public final class FeedEntryRepository extends BasePagedRepository {
  public Call fetchFeedEntries(Unit key, Integer page) {
    Intrinsics.checkNotNullParameter(key, "key");
    Logger.Defaults.log(AppLogger.INSTANCE, "getApiResponse() w/ key: " + key + " | page: " + page, "FeedEntryRepository", false, 4, null);
    return getApi().getFeedEntries(page);
  }

  @Override
  public Call createCall(Object key, Integer page) {
    // A non-Unit key fails the cast with ClassCastException.
    return fetchFeedEntries((Unit) key, page);
  }
}
