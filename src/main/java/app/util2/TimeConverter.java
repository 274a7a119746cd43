/*
 * Converts milliseconds to whole seconds, truncating so 1999 gives 1, and computes a truncated
 * percentage.
 */
package app.util2;

import java.util.concurrent.TimeUnit;

public abstract class TimeConverter {
    public static final int millisToSeconds(long millis) {
        return (int) TimeUnit.MILLISECONDS.toSeconds(millis);
    }

    public static final int percentOfLong(long part, long total) {
        return (int) (((part * 1.0d) / total) * 100);
    }
}
