/*
 * Turns a Cast MediaStatus into short text labels for its playback rate and its player state. A
 * value that matches no case gives an empty string.
 */
package app.cast2;

import com.google.android.gms.cast.MediaStatus;

import kotlin.jvm.internal.Intrinsics;

public final class MediaStatusKt
{

    public static final String describePlaybackRate(MediaStatus mediaStatus)
    {
        Intrinsics.checkNotNullParameter(mediaStatus, "<this>");
        // The rate is tested in order. Exactly 0 gives Pause, exactly 1 gives Playing Normally, a
        // negative rate gives Seeking Backwards and a rate above 1 gives Seeking Forward. A rate
        // strictly between 0 and 1, such as 0.5, matches none of these and returns "".
        return mediaStatus.getPlaybackRate() == 0.0
                ? "Pause"
                : mediaStatus.getPlaybackRate() == 1.0
                ? "Playing Normally"
                : mediaStatus.getPlaybackRate() < 0.0
                ? "Seeking Backwards"
                : mediaStatus.getPlaybackRate() > 1.0
                ? "Seeking Forward"
                : "";
    }

    public static final String describePlayerState(MediaStatus mediaStatus)
    {
        Intrinsics.checkNotNullParameter(mediaStatus, "<this>");

        String stateText;
        // Codes 0 through 5 each get a name. Any other code, such as 6 or -1, gives an empty
        // string.
        switch (mediaStatus.getPlayerState())
        {
            case 0:
                stateText = "Unknown";
                break;
            case 1:
                stateText = "Idle";
                break;
            case 2:
                stateText = "Playing";
                break;
            case 3:
                stateText = "Paused";
                break;
            case 4:
                stateText = "Buffering";
                break;
            case 5:
                stateText = "Loading";
                break;
            default:
                stateText = "";
                break;
        }

        return stateText;
    }

}
