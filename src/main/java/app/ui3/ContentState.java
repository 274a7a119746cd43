/*
 * Defines a closed set of content states, each a stateless singleton reached through its INSTANCE
 * field, so states can be compared by identity.
 */
package app.ui3;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ContentState {
    private ContentState() {
    }

    /**
     * Subclasses reach the private constructor through this one by passing null as the marker; the
     * marker carries no data.
     */
    public ContentState(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Empty extends ContentState {
        /**
         * Created when the class loads; the private constructor stops any other Empty from being
         * made.
         */
        public static final Empty INSTANCE = new Empty();

        private Empty() {
            super(null);
        }
    }

    public static final class Error extends ContentState {
        public static final Error INSTANCE = new Error();

        private Error() {
            super((DefaultConstructorMarker) null);
        }
    }

    public static final class Loading extends ContentState {
        public static final Loading INSTANCE = new Loading();

        private Loading() {
            super((DefaultConstructorMarker) null);
        }
    }

    public static final class Success extends ContentState {
        public static final Success INSTANCE = new Success();

        private Success() {
            super(null);
        }
    }

    public static final class Idle extends ContentState {
        public static final Idle INSTANCE = new Idle();

        private Idle() {
            super(null);
        }
    }

    public static final class Paused extends ContentState {
        public static final Paused INSTANCE = new Paused();

        private Paused() {
            super(null);
        }
    }

    public static final class Playing extends ContentState {
        public static final Playing INSTANCE = new Playing();

        private Playing() {
            super(null);
        }
    }
}
