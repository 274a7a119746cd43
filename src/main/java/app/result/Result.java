/*
 * Represents the state of a load: the Empty and Loading singletons, or a Failure carrying an error
 * message. Empty and Loading are compared by identity through their INSTANCE fields, while Failure
 * compares by its message.
 */
package app.result;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class Result {
  public Result(DefaultConstructorMarker $constructor_marker) {
    this();
  }

  private Result() {}

  public static final class Empty extends Result {
    public static final Empty INSTANCE = new Empty();

    private Empty() {
      super(null);
    }
  }

  public static final class Loading extends Result {
    public static final Loading INSTANCE = new Loading();

    private Loading() {
      super(null);
    }
  }

  /** Represents failure status with an error message. */
  public static final class Failure extends Result {
    private final String error;

    public Failure(String error) {
      super(null);
      // Rejects a null message, so error is never null afterward.
      Intrinsics.checkNotNullParameter(error, "error");
      this.error = error;
    }

    public final String getError() {
      return this.error;
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
      } else if (!(other instanceof Failure)) {
        return false;
      } else {
        Failure that = (Failure) other;
        // Two failures are equal when their messages are equal. This matches hashCode(), which
        // hashes the same non-null string.
        return Intrinsics.areEqual(this.error, that.error);
      }
    }

    @Override
    public int hashCode() {
      return this.error.hashCode();
    }

    @Override
    public String toString() {
      // Output looks like "Failure(error=timeout)".
      return "Failure(error=" + this.error + ")";
    }
  }
}
