package log;

import androidx.fragment.app.Fragment;

/**
 * logging.logLifecycleEvent in the form Java calls it with defaults left out: bit 2 of mask means
 * the tag was left out, bit 4 the flag. The marker is not read.
 */
public final class LogExtensions {

    private LogExtensions() {
    }

    public static void logLifecycleEvent$default(Fragment fragment, String message, String tag, boolean forced, int mask, Object marker) {
        logging.LogExtensions.logLifecycleEvent(fragment, message, (mask & 2) != 0 ? null : tag, forced && (mask & 4) == 0);
    }
}
