/*
 * Models the state of an operation as a small closed set: singleton Loading and Empty values, and
 * a Failure that carries an error message. Loading and Empty do not override equals, so they
 * compare by identity with their single INSTANCE. Failure compares by its message.
 */
package app.upload;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class Result{
    /**
     * The marker argument is ignored. Each subclass here passes null, because the no-argument
     * constructor is private.
     */
    public Result(DefaultConstructorMarker marker) {
        this();
    }

    private Result() {}

    public static final class Loading extends Result {
        public static final Result.Loading INSTANCE = new Result.Loading();

        private Loading() {
            super(null);
        }
    }

    public static final class Empty extends Result {
        public static final Result.Empty INSTANCE = new Result.Empty();

        private Empty() {
            super(null);
        }
    }

    /**
     * The error must be non-null, or the constructor throws. Two failures with equal messages are
     * equal and hash alike; for example, new Failure("x") equals another new Failure("x").
     */
    public static final class Failure extends Result {
        private final String error;

        public Failure(String error) {
            super(null);
            Intrinsics.checkNotNullParameter(error, "error");
            this.error = error;
        }

        public final String getError() {
            return error;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Result.Failure)) {
                return false;
            }
            Result.Failure failure = (Result.Failure) o;
            if (!Intrinsics.areEqual(error, failure.error)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return error.hashCode();
        }

        @Override
        public String toString() {
            return "Failure(error=" + error + ")";
        }
    }
}
