package ui3;

import com.zensavel.app.R;

/**
 * Resource ids (string) that callers read by name; each points at the app's resource.
 */
public abstract class PlaybackStrings {
    public static int fastForward = R.string.fast_forward;
    public static int rewind = R.string.rewind;
}
