/*
 * Writes debug messages to Android's log, all under the tag given at construction.
 */
package app.playcore.compat;

import android.util.Log;

/** Logs under one tag. */
public class PlayCoreLogger {
    private final String tag;

    public PlayCoreLogger(String tag) {
        this.tag = tag;
    }

    public void d(String message) {
        Log.d(tag, message);
    }
}
