// Stand-in for the Google Cast SDK (play-services-cast), which is not served: the (simulated)
// receiver device a session is connected to: its names and capability bits.
package com.google.android.gms.cast;

public class CastDevice {
    public static final int CAPABILITY_VIDEO_OUT = 1;
    public static final int CAPABILITY_AUDIO_OUT = 4;

    private final String friendlyName;
    private final String modelName;
    private final int capabilities;

    public CastDevice(String friendlyName, String modelName, int capabilities) {
        this.friendlyName = friendlyName;
        this.modelName = modelName;
        this.capabilities = capabilities;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getModelName() {
        return modelName;
    }

    public boolean hasCapability(int capability) {
        return (capabilities & capability) == capability;
    }

    @Override
    public String toString() {
        return "CastDevice{" + friendlyName + " (" + modelName + "), capabilities=" + capabilities + '}';
    }
}
