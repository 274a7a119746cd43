package app.menu;

import ik.Function0;

import jk.Lambda;

import app.coroutine2.Unit;

/**
 * No-op selection handler for resource-labelled MenuItem2 entries under mask bit 16.
 */
final class DefaultAction extends Lambda implements Function0 {
    public static final DefaultAction instance = new DefaultAction();

    DefaultAction() {
        super(0);
    }

    public final void onInvoke() {
    }

    @Override
    public Object invoke() {
        this.onInvoke();
        return Unit.a;
    }
}
