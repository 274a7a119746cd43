/*
 * Logs the key and page, then builds the live-show-schedule request. The page appears only in the
 * log, because getLiveShowSchedule is called without arguments.
 */
package app.repository;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;
import logging.Logger;
import retrofit2.Call;

public final class LiveShowScheduleRepository extends BasePagedRepository {

  public Call fetchLiveShowSchedule(Unit key, Integer page) {
    Intrinsics.checkNotNullParameter(key, "key");
    Logger.Defaults.log(AppLogger.INSTANCE, "getApiResponse() w/ key: " + key + " | page: " + page, "LiveShowScheduleRepository", false, 4, null);
    return getApi().getLiveShowSchedule();
  }

  @Override
  public Call createCall(Object key, Integer page) {
    // Casting a key of any other type to Unit throws ClassCastException.
    return fetchLiveShowSchedule((Unit) key, page);
  }
}
