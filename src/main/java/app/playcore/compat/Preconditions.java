/*
 * Throws NullPointerException with the given message on null, else returns the value unchanged.
 */
package app.playcore.compat;

/** Argument checks. */
public final class Preconditions {
    private Preconditions() {
    }

    public static Object checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
