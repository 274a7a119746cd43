/*
 * Closed set of PiP states posted by PipManager: Idle outside PiP, Unavailable when the device or
 * API level can't show PiP, and InPlayback with the playing flag plus the control type of a
 * pressed PiP button, null when PiP was just entered. The private constructor and the marker
 * constructor keep subclasses to the nested ones.
 */
package app.pip;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class PipState {
    public PipState(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    private PipState() {
    }

    public static final class InPlayback extends PipState {
        private final boolean isPlaying;
        private final Integer pipControl;

        /**
         * Equal when both fields match; a null pipControl equals only another null.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof InPlayback)) {
                return false;
            }
            InPlayback inPlayback = (InPlayback) object;
            if (this.isPlaying != inPlayback.isPlaying ||
                !Intrinsics.areEqual(this.pipControl, inPlayback.pipControl)) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            // Example: isPlaying true with pipControl 3 gives 1 * 31 + 3 = 34.
            int iv = this.isPlaying ? 1 : 0;
            return iv * 31 + (this.pipControl == null ? 0 : this.pipControl.hashCode());
        }

        public InPlayback(boolean z, Integer num) {
            super(null);
            this.isPlaying = z;
            this.pipControl = num;
        }

        /**
         * Bit 2 in flags discards num and stores null, so callers can omit the control.
         */
        public InPlayback(boolean play, Integer num, int flags, DefaultConstructorMarker defaultConstructorMarker) {
            this(play, (flags & 2) != 0 ? null : num);
        }

        public final Integer getPipControl() {
            return this.pipControl;
        }

        public final boolean isPlaying() {
            return this.isPlaying;
        }

        @Override
        public String toString() {
            return "InPlayback(isPlaying=" + this.isPlaying + ", pipControl=" + this.pipControl + ")";
        }
    }

    public static final class Unavailable extends PipState {

        /**
         * Single shared instance, so Unavailable and Idle can be compared by identity.
         */
        public static final Unavailable INSTANCE = new Unavailable();

        private Unavailable() {
            super(null);
        }
    }

    public static final class Idle extends PipState {

        public static final Idle INSTANCE = new Idle();

        private Idle() {
            super(null);
        }
    }
}
