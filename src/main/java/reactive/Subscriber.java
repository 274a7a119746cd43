package reactive;

import io.reactivex.Observer;

/**
 * An Observer that can also be handed a Subscription from upstream: subscribe passes it on to
 * onInnerSubscribe.
 */
public abstract class Subscriber implements Observer {

    public final void subscribe(Subscription s) {
        onInnerSubscribe(s);
    }

    protected abstract void onInnerSubscribe(Subscription s);
}
