/*
 * Models a login attempt as four states. Idle, Attempting and Complete are singletons compared by
 * identity, while Failed carries an error message and has value equality.
 */
package app.login;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

// States of a login attempt
public abstract class LoginState {

    /**
     * Shared instance; handlers test for it with instanceof.
     */
    public static final class Complete extends LoginState {
        public static final LoginState.Complete INSTANCE = new LoginState.Complete();

        private Complete() {
            super(null);
        }
    }

    public static final class Failed extends LoginState {

        /**
         * Never null; the constructor checks it.
         */
        private final String errorMessage;

        // Constructor
        public Failed(String str) {
            super(null);
            Intrinsics.checkNotNullParameter(str, "errorMessage");
            this.errorMessage = str;
        }

        // Getter
        public final String getErrorMessage() {
            return this.errorMessage;
        }


        /**
         * Two failures are equal when their messages are, so Failed("x") equals another
         * Failed("x").
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Failed)) {
                return false;
            }
            return Intrinsics.areEqual(this.errorMessage, ((Failed) obj).errorMessage);
        }

        /**
         * Consistent with equals: depends only on the message.
         */
        public int hashCode() {
            return this.errorMessage.hashCode();
        }

        public String toString() {
            return "LoginFailed(errorMessage=" + this.errorMessage + ")";
        }
    }

    public static final class Attempting extends LoginState {
        public static final LoginState.Attempting INSTANCE = new LoginState.Attempting();

        private Attempting() {
            super(null);
        }
    }

    public static final class Idle extends LoginState {
        public static final LoginState.Idle INSTANCE = new LoginState.Idle();

        private Idle() {
            super(null);
        }
    }

    private LoginState() {}

    /**
     * Subclasses call this with null; the marker only sets it apart from the private constructor.
     */
    public LoginState(DefaultConstructorMarker marker) {
        this();
    }
}
