// Stand-in for the Google Cast SDK (play-services-cast), which is not served: where the simulated
// receiver is inside the ad break that it is playing (break, clip, and time into each).
package com.google.android.gms.cast;

public class AdBreakStatus {
    private final String breakId;
    private final String breakClipId;
    private final long currentBreakTimeInMs;
    private final long currentBreakClipTimeInMs;

    public AdBreakStatus(String breakId, String breakClipId, long currentBreakTimeInMs, long currentBreakClipTimeInMs) {
        this.breakId = breakId;
        this.breakClipId = breakClipId;
        this.currentBreakTimeInMs = currentBreakTimeInMs;
        this.currentBreakClipTimeInMs = currentBreakClipTimeInMs;
    }

    public String getBreakId() {
        return breakId;
    }

    public String getBreakClipId() {
        return breakClipId;
    }

    public long getCurrentBreakTimeInMs() {
        return currentBreakTimeInMs;
    }

    public long getCurrentBreakClipTimeInMs() {
        return currentBreakClipTimeInMs;
    }

    @Override
    public String toString() {
        return "AdBreakStatus{break=" + breakId + ", clip=" + breakClipId + ", breakTime=" + currentBreakTimeInMs
                + ", clipTime=" + currentBreakClipTimeInMs + '}';
    }
}
