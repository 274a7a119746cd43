/*
 * Declares four message sinks, one per Logcat priority from verbose to warn, plus a static factory
 * whose anonymous implementation maps each sink onto the matching android.util.Log call; there is
 * no error-level sink.
 */
package logging;

import android.util.Log;

/**
 * Where DebugLogger writes its entries.
 */
public interface LogDelegate {

    void verbose(String message);

    void debug(String message);

    void info(String message);

    void warn(String message);

    /**
     * Writes to Logcat under the tag "DebugLogger".
     */
    static LogDelegate defaultDelegate() {
        // Each call returns a new instance, and that instance holds no state of its own.
        return new LogDelegate() {
            @Override
            public void verbose(String message) {
                Log.v("DebugLogger", message);
            }

            @Override
            public void debug(String message) {
                Log.d("DebugLogger", message);
            }

            @Override
            public void info(String message) {
                Log.i("DebugLogger", message);
            }

            @Override
            public void warn(String message) {
                Log.w("DebugLogger", message);
            }
        };
    }
}
