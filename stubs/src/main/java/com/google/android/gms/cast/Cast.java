// Stand-in for the Google Cast SDK (play-services-cast), which is not served: holds Cast.Listener,
// the device-level events a CastSession can report. The simulated device has no volume, standby,
// input or receiver-application events of its own, so it calls none of them.
package com.google.android.gms.cast;

public final class Cast {
    private Cast() {
    }

    public static class Listener {
        public void onApplicationStatusChanged() {
        }

        public void onApplicationMetadataChanged(ApplicationMetadata applicationMetadata) {
        }

        public void onApplicationDisconnected(int statusCode) {
        }

        public void onActiveInputStateChanged(int activeInputState) {
        }

        public void onStandbyStateChanged(int standbyState) {
        }

        public void onVolumeChanged() {
        }
    }
}
