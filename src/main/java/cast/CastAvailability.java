/*
 * Models cast availability as a closed set of five states, each a nested subclass with one shared
 * INSTANCE, so states can be compared by identity or instanceof.
 */
package cast;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class CastAvailability {
    /**
     * Subclasses call the marker constructor with null, which delegates here.
     */
    private CastAvailability() {
    }

    public CastAvailability(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class Available extends CastAvailability {
        /**
         * Each nested state is created once when its class loads, as its constructor is private.
         */
        public static final Available INSTANCE = new Available();

        private Available() {
            super(null);
        }
    }

    public static final class Unavailable extends CastAvailability {
        public static final Unavailable INSTANCE = new Unavailable();

        private Unavailable() {
            super(null);
        }
    }

    public static final class Pending extends CastAvailability {
        public static final Pending INSTANCE = new Pending();

        private Pending() {
            super(null);
        }
    }

    public static final class Error extends CastAvailability {
        public static final Error INSTANCE = new Error();

        private Error() {
            super(null);
        }
    }

    public static final class Unknown extends CastAvailability {
        public static final Unknown INSTANCE = new Unknown();

        private Unknown() {
            super(null);
        }
    }
}
