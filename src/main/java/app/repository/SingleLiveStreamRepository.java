/*
 * Logs the key and page, then builds a request for one live stream identified by the string key.
 * The page is not sent, because getLiveStream takes only the key.
 */
package app.repository;

import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;
import logging.Logger;
import retrofit2.Call;

public final class SingleLiveStreamRepository extends RepositoryUtilsKt {

  public Call fetchLiveStream(String key, Integer page) {
    Intrinsics.checkNotNullParameter(key, "key");
    Logger.Defaults.log(AppLogger.INSTANCE, "getApiResponse() w/ key: " + key + " | page: " + page, "SingleLiveStreamRepository", false, 4, null);
    return getApi().getLiveStream(key);
  }

  @Override
  public Call createCall(Object key, Integer page) {
    // The key must be a String, or the cast throws ClassCastException.
    return fetchLiveStream((String) key, page);
  }
}
