/*
 * A switchable logger. Each level method returns at once unless enabled is true. Otherwise it
 * passes the message to a LogDelegate, either as given or formatted with String.format under
 * Locale.ENGLISH. getInstance lazily creates one shared instance with the default delegate, using
 * double-checked locking. Logging starts disabled, so setEnabled(true) must be called before
 * anything is written. The static log method goes to AppLogger and ignores the flag.
 */
package logging;

import java.util.Locale;

import logging2.Logger2;

public class DebugLogger {
    /**
     * volatile is required for double-checked locking, so a thread that reads a non-null value
     * sees a fully constructed logger.
     */
    private static volatile DebugLogger instance;

    private boolean enabled = false;

    private final LogDelegate delegate;

    public DebugLogger(LogDelegate delegate) {
        // A null delegate falls back to LogDelegate.defaultDelegate(), which the private
        // constructor relies on by passing null.
        this.delegate = delegate == null ? LogDelegate.defaultDelegate() : delegate;
    }

    public static DebugLogger getInstance() {
        DebugLogger debugLogger = instance;
        if(debugLogger == null) {
            synchronized (DebugLogger.class) {
                // The field is re-read under the lock so two threads that both passed the first
                // check create just one instance.
                debugLogger = instance;
                if(debugLogger == null) {
                    instance = debugLogger = new DebugLogger();
                }
            }
        }
        return debugLogger;
    }

    /**
     * A tagged entry, which goes to the app's logger (AppLogger) and not through this one.
     */
    public static Logger2 log(String message, String tag) {
        return AppLogger.INSTANCE.log(message, tag, false);
    }

    public void verbose(String message) {
        if(!enabled) return;
        delegate.verbose(message);
    }

    public void verboseFormat(String message, Object... args) {
        if(!enabled) return;
        // Formatting happens after the enabled check, so disabled calls skip it. With
        // Locale.ENGLISH, "%.1f" with 1.5 gives "1.5" rather than "1,5" on devices that use a
        // comma as the decimal separator.
        delegate.verbose(String.format(Locale.ENGLISH, message, args));
    }

    public void debug(String message) {
        if(!enabled) return;
        delegate.debug(message);
    }

    public void debugFormat(String message, Object... args) {
        if(!enabled) return;
        delegate.debug(String.format(Locale.ENGLISH, message, args));
    }

    public void info(String message) {
        if(!enabled) return;
        delegate.info(message);
    }

    public void infoFormat(String message, Object... args) {
        if(!enabled) return;
        delegate.info(String.format(Locale.ENGLISH, message, args));
    }

    public void warn(String message) {
        if(!enabled) return;
        delegate.warn(message);
    }

    public void warnFormat(String message, Object... args) {
        if(!enabled) return;
        delegate.warn(String.format(Locale.ENGLISH, message, args));
    }

    private DebugLogger() {
        this(null);
    }

    public boolean isEnabled() {
        return enabled;
    }
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
