/*
 * Maps a playback rate to a CastError case, using the same ranges as describePlaybackRate.
 */
package app.cast2;

import cast.CastError;

public final class PlaybackRateKt
{

    public static final CastError toPlaybackRateState(double d)
    {
        // The cases are 0, 1, negative, and above 1. A rate between 0 and 1, such as 0.5, returns
        // null.
        return d == 0.0
                ? CastError.Timeout.INSTANCE
                : d == 1.0
                ? CastError.NetworkError.INSTANCE
                : d < 0.0
                ? CastError.AuthError.INSTANCE
                : d > 1.0
                ? CastError.UnknownError.INSTANCE
                : null;
    }

}
