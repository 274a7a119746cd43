/*
 * Wraps any Throwable as the cause of a new checked Exception.
 */
package app.util2;

public abstract class ThrowableUtils {
    public static final Exception toException(Throwable throwable) {
        return new Exception(throwable);
    }
}
