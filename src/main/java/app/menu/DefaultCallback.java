/*
 * A no-op zero-argument function returning Unit, shared as one instance. MenuItem2 falls back to
 * it when a text-labelled item is given no selection callback.
 */
package app.menu;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class DefaultCallback extends Lambda implements Function0 {
    public static final DefaultCallback instance = new DefaultCallback();

    DefaultCallback() {
        super(0);
    }

    public final void onInvoke() {
    }

    @Override
    public Object invoke() {
        this.onInvoke();
        return Unit.INSTANCE;
    }
}
