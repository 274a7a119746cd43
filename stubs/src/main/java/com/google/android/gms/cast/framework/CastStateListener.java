// Stand-in for the Google Cast framework (play-services-cast-framework), which is not served:
// told by CastContext each time the cast state (see CastState) changes.
package com.google.android.gms.cast.framework;

public interface CastStateListener {
    void onCastStateChanged(int newState);
}
