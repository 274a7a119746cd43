/*
 * MutableLiveData that passes each value set through setValue to at most one observer call.
 * setValue raises the pending flag before dispatch, and every observer is wrapped so it runs only
 * if it atomically clears that flag. A value redelivered when observing resumes, or reaching a
 * second observer, is therefore dropped.
 */
package app.chat2;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SingleEventLiveData<T> extends MutableLiveData<T> {
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void setValue(T obj) {
        this.pending.set(true);
        super.setValue(obj);
    }

    @Override
    public void observe(LifecycleOwner lifecycleOwner, Observer<? super T> observer) {
        super.observe(lifecycleOwner, value -> dispatchIfPending(this, observer, value));
    }

    // Passes a value on only once after it was set
    private static final <T> void dispatchIfPending(SingleEventLiveData<T> singleEventLiveData, Observer<? super T> observer, T obj) {
        if (singleEventLiveData.pending.compareAndSet(true, false)) {
            observer.onChanged(obj);
        }
    }
}
