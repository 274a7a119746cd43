package app.rx.serialized;

import reactive.Subscriber;
import reactive.Subscription;

public abstract class SerializedBase extends Subscriber implements Subscription {

    public SerializedBase() {
        super();
    }

    /**
     * Returns a wrapper that passes events to this one one at a time,
     * or this instance when it is already such a wrapper.
     */
    public final SerializedBase serialize() {
        // Wrapping an existing wrapper would add a second lock and queue, so it is returned as is.
        if (this instanceof SerializedSubscriber) {
            return this;
        }
        return new SerializedSubscriber(this);
    }
}
