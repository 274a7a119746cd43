/*
 * Lists cast failure kinds as four singleton subclasses, for authentication, network, timeout and
 * unknown errors, each reached through its INSTANCE field and compared by identity.
 */
package cast;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class CastError {
    private CastError() {
    }

    /**
     * Subclasses pass null for the marker; the marker only selects this constructor, which
     * delegates to the private one.
     */
    public CastError(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class AuthError extends CastError {
        public static final AuthError INSTANCE = new AuthError();

        private AuthError() {
            super(null);
        }
    }

    public static final class NetworkError extends CastError {
        public static final NetworkError INSTANCE = new NetworkError();

        private NetworkError() {
            super(null);
        }
    }

    public static final class Timeout extends CastError {
        public static final Timeout INSTANCE = new Timeout();

        private Timeout() {
            super(null);
        }
    }

    public static final class UnknownError extends CastError {
        public static final UnknownError INSTANCE = new UnknownError();

        private UnknownError() {
            super(null);
        }
    }
}
