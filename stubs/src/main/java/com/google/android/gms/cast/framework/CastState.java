// Stand-in for the Google Cast framework (play-services-cast-framework), which is not served: the
// cast states that CastContext reports to its CastStateListeners. The simulated device is always
// reachable, so the state is NOT_CONNECTED, CONNECTING or CONNECTED.
package com.google.android.gms.cast.framework;

public final class CastState {
    public static final int NO_DEVICES_AVAILABLE = 1;
    public static final int NOT_CONNECTED = 2;
    public static final int CONNECTING = 3;
    public static final int CONNECTED = 4;

    private CastState() {
    }

    public static String toString(int castState) {
        switch (castState) {
            case NO_DEVICES_AVAILABLE:
                return "NO_DEVICES_AVAILABLE";
            case NOT_CONNECTED:
                return "NOT_CONNECTED";
            case CONNECTING:
                return "CONNECTING";
            case CONNECTED:
                return "CONNECTED";
            default:
                return "UNKNOWN";
        }
    }
}
