/*
 * Builds the paged episode-list request by passing the page number straight to getEpisodes. The
 * Unit key only has to pass a null check.
 */
package app.repository;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;

public final class EpisodesRepository extends BaseItemsHandler {

  public Call fetchEpisodes(Unit key, Integer page) {
    Intrinsics.checkNotNullParameter(key, "key");
    return getApi().getEpisodes(page);
  }

  @Override
  public Call createCall(Object key, Integer page) {
    return fetchEpisodes((Unit) key, page);
  }
}
