/*
 * Logs the key and page, then builds the live-streams request and passes the page through to
 * getLiveStreams. The Unit key is only null-checked.
 */
package app.repository;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;
import logging.Logger;
import retrofit2.Call;

public final class LiveStreamRepository extends BasePagedRepository {

  public Call fetchLiveStreams(Unit key, Integer page) {
    Intrinsics.checkNotNullParameter(key, "key");
    Logger.Defaults.log(AppLogger.INSTANCE, "getApiResponse() w/ key: " + key + " | page: " + page, "LiveStreamRepository", false, 4, null);
    return getApi().getLiveStreams(page);
  }

  @Override
  public Call createCall(Object key, Integer page) {
    // The cast requires a Unit key, or it throws ClassCastException.
    return fetchLiveStreams((Unit) key, page);
  }
}
