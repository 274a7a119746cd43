/*
 * Models the state of remote media as a closed set of cases. The cases are a single shared idle
 * value, a loaded state and an added-to-queue state, and the last two each carry a non-null
 * CastResult. Each nested case calls the marker-taking constructor with null, which delegates to
 * the private no-argument one. Equality of the data-carrying cases depends only on their exact
 * class and their result.
 */
package app.cast4;

import app.cast.CastResult;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class RemoteMediaState {

    public static final class Idle extends RemoteMediaState {
        /**
         * Idle holds no data, so one shared instance serves every use and it can be compared by
         * reference.
         */
        public static final Idle INSTANCE = new Idle();

        private Idle() {
            super((DefaultConstructorMarker) null);
        }
    }

    public static final class RemoteMediaLoaded extends RemoteMediaState {
        private final CastResult castResult;

        public RemoteMediaLoaded(CastResult castResult) {
            super((DefaultConstructorMarker) null);
            // Throws on a null argument before storing it, so getCastResult never returns null.
            Intrinsics.checkNotNullParameter(castResult, "castResult");
            this.castResult = castResult;
        }

        public final CastResult getCastResult() {
            return this.castResult;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // The check names this exact class, so a loaded state never equals a queued state,
            // even when both hold equal results.
            if (!(obj instanceof RemoteMediaLoaded)) {
                return false;
            }
            if (Intrinsics.areEqual(this.castResult, ((RemoteMediaLoaded) obj).castResult)) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            // The hash comes only from the result, which keeps it consistent with equals; the
            // result is never null, so this cannot throw.
            return this.castResult.hashCode();
        }

        public String toString() {
            return "RemoteMediaLoaded(castResult=" + this.castResult + ')';
        }
    }

    public static final class AddedToQueue extends RemoteMediaState {
        private final CastResult castResult;

        public AddedToQueue(CastResult castResult) {
            super((DefaultConstructorMarker) null);
            Intrinsics.checkNotNullParameter(castResult, "castResult");
            this.castResult = castResult;
        }

        public final CastResult getCastResult() {
            return this.castResult;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AddedToQueue)) {
                return false;
            }
            if (Intrinsics.areEqual(this.castResult, ((AddedToQueue) obj).castResult)) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            return this.castResult.hashCode();
        }

        public String toString() {
            return "AddedToQueue(castResult=" + this.castResult + ')';
        }
    }

    private RemoteMediaState() {
    }

    /**
     * The marker argument is ignored; the nested states pass null only to reach the private
     * constructor.
     */
    public RemoteMediaState(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
