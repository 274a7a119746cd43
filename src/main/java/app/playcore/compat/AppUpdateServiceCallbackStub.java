/*
 * Receives incoming binder calls for the app update callback descriptor and forwards each to the
 * matching AppUpdateCallback method, which subclasses implement.
 */
package app.playcore.compat;

import android.os.Bundle;
import android.os.Parcel;

public abstract class AppUpdateServiceCallbackStub extends BinderStub implements AppUpdateCallback {
    public AppUpdateServiceCallbackStub() {
        super("com.google.android.play.core.appupdate.protocol.IAppUpdateServiceCallback");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Code 2 reads a Bundle and calls onUpdateInfo, and code 3 calls onCompleteUpdate. Any
        // other code returns false to report it as unhandled.
        if (code == 2) {
            Bundle bundle = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
            onUpdateInfo(bundle);
        } else if (code != 3) {
            return false;
        } else {
            onCompleteUpdate((Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR));
        }
        return true;
    }
}
