/*
 * Logs the key and page, then builds the genres request. The page appears only in the log line,
 * because getGenres takes no arguments.
 */
package app.repository;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;
import logging.Logger;
import retrofit2.Call;

public final class GenresRepository extends BasePagedRepository {

  public Call fetchGenres(Unit key, Integer page) {
    Intrinsics.checkNotNullParameter(key, "key");
    Logger.Defaults.log(AppLogger.INSTANCE, "getApiResponse() w/ key: " + key + " | page: " + page, "GenresRepository", false, 4, null);
    return getApi().getGenres();
  }

  @Override
  public Call createCall(Object key, Integer page) {
    // The key must be Unit, or the cast throws ClassCastException.
    return fetchGenres((Unit) key, page);
  }
}
