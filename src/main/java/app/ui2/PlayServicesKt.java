package app.ui2;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Checks whether Google Play services are available on the device.
 */
public abstract class PlayServicesKt {
    public static final boolean isPlayServicesAvailable(Context context) {
        // Only a status of 0 counts as available; every other result returns false.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0) {
            return true;
        }
        return false;
    }
}
