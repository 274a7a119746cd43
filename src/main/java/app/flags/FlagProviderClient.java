/*
 * Binder proxy that wraps a remote IBinder under the IFlagProvider interface descriptor.
 */
package app.flags;

import android.os.IBinder;

import app.binder.ProxyBase;

public final class FlagProviderClient extends ProxyBase implements IFlagProvider {

    FlagProviderClient(IBinder remote) {
        super(remote, "com.google.android.gms.flags.IFlagProvider");
    }

}
