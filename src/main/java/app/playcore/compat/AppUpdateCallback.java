/*
 * Binder interface with two callbacks, each receiving a Bundle from the remote side.
 */
package app.playcore.compat;

import android.os.Bundle;
import android.os.IInterface;

public interface AppUpdateCallback extends IInterface {
    void onCompleteUpdate(Bundle bundle);

    void onUpdateInfo(Bundle bundle);
}
