/*
 * Converts seconds to milliseconds and computes a truncated percentage; for example, 1 of 3 gives
 * 33.
 */
package app.util2;

import java.util.concurrent.TimeUnit;

public abstract class ProgressUtils {
    public static final long secondsToMillis(int seconds) {
        return TimeUnit.SECONDS.toMillis(seconds);
    }

    public static final int percentOfInt(int part, int total) {
        return (int) (((part * 1.0d) / total) * 100);
    }
}
