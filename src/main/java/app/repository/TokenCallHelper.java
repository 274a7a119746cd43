/*
 * Enqueues a token-paged request and hands its outcome to a TokenResponseCallback. That callback
 * fills the given LiveData and reports each next-page link to the optional listener.
 */
package app.repository;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;

public final class TokenCallHelper {

  public final void enqueue(Call call, MutableLiveData liveData, NextPageListener nextPageListener) {
    Intrinsics.checkNotNullParameter(call, "call");
    Intrinsics.checkNotNullParameter(liveData, "liveData");
    call.enqueue(new TokenResponseCallback(liveData, nextPageListener));
  }

  /**
   * Called after every stored successful page with the next link, or with null when none is
   * present.
   */
  public interface NextPageListener {
    void onNextPage(String str);
  }
}
