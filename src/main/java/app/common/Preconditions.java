package app.common;

import java.util.Arrays;

/** Argument checks and null-safe equality and hashing for the entity model in app.mapping. */
public final class Preconditions {
    private Preconditions() {
    }

    public static Object requireNotNull(Object value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        return value;
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }
}
