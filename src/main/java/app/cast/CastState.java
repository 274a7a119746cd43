/*
 * A closed set of three cast connection states. Each is a field-less singleton reached through its
 * INSTANCE, so callers test a state with instanceof or identity.
 */
package app.cast;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class CastState {
    private CastState() {
    }

    /**
     * The marker argument is ignored; this constructor only forwards to the private one so the
     * nested states can be built.
     */
    public CastState(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Casting extends CastState {
        public static final Casting INSTANCE = new Casting();

        private Casting() {
            super((DefaultConstructorMarker) null);
        }
    }

    public static final class Connecting extends CastState {
        public static final Connecting INSTANCE = new Connecting();

        private Connecting() {
            super((DefaultConstructorMarker) null);
        }
    }

    public static final class Failed extends CastState {
        public static final Failed INSTANCE = new Failed();

        private Failed() {
            super((DefaultConstructorMarker) null);
        }
    }
}
