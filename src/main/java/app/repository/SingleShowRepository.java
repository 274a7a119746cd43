/*
 * Logs the key and page, then builds a request for one show identified by the string key. The page
 * appears only in the log line.
 */
package app.repository;

import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;
import logging.Logger;
import retrofit2.Call;

public final class SingleShowRepository extends RepositoryUtilsKt {

  public Call fetchShow(String key, Integer page) {
    Intrinsics.checkNotNullParameter(key, "key");
    Logger.Defaults.log(AppLogger.INSTANCE, "getApiResponse() w/ key: " + key + " | page: " + page, "SingleShowRepository()", false, 4, null);
    return getApi().getShow(key);
  }

  @Override
  public Call createCall(Object key, Integer page) {
    // Casting any non-String key throws ClassCastException.
    return fetchShow((String) key, page);
  }
}
