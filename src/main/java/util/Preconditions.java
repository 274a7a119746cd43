package util;

/** Argument checks and null-safe equality and hashing for the entity instances in app.persistence. */
public final class Preconditions {
    private Preconditions() {
    }

    public static Object requireNonNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static int hashOf(Object value) {
        return value == null ? 0 : value.hashCode();
    }
}
