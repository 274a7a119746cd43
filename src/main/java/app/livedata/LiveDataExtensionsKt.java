/*
 * Observes a LiveData for a single value: the wrapper forwards the first change and then
 * unregisters itself.
 */
package app.livedata;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public abstract class LiveDataExtensionsKt {
  public static final void observeOnce(LiveData $this$observeOnce, LifecycleOwner lifecycleOwner, final Observer observer) {
    Intrinsics.checkNotNullParameter($this$observeOnce, "<this>");
    Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
    Intrinsics.checkNotNullParameter(observer, "observer");
    $this$observeOnce.observe(lifecycleOwner, new Observer() {
      @Override
      public void onChanged(Object t) {
        observer.onChanged(t);
        // Removes the wrapper, not the caller's observer, because only the wrapper was registered.
        // Delivery to the caller happens before removal.
        $this$observeOnce.removeObserver(this);
      }
    });
  }
}
