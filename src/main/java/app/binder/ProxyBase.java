package app.binder;

import android.os.IBinder;

import app.playcore.compat.BinderProxy;

/** Calling side of a binder interface, as the flags client names it. */
public class ProxyBase extends BinderProxy {
    protected ProxyBase(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
