/*
 * Models the stages of ad playback as a closed set of immutable states: one shared Idle instance,
 * then Started, Continuing and Complete, each holding the AdTimeline it concerns. The base
 * constructor is private, so only the nested classes can extend it; the public marker constructor
 * just forwards to it. Each state that carries data compares by value, so two states built from
 * equal timelines are equal and hash alike, which lets callers spot a repeated state with equals
 * rather than by identity.
 */
package ads.state;

import com.zensavel.android.core.video.ad.data.AdTimeline;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class AdState {

    /**
     * Takes an unused marker only to expose the private constructor; any argument, including null,
     * leads to the same plain construction.
     */
    public AdState(DefaultConstructorMarker marker) {
        this();
    }

    private AdState() {}

    public static final class Idle extends AdState {
        /**
         * Idle carries no data, so one shared instance serves every use and can be compared by
         * identity.
         */
        public static final Idle instance = new Idle();

        private Idle() {}
    }

    public static final class Started extends AdState {

        private final AdTimeline timeline;

        public Started(AdTimeline timeline) {
            this.timeline = timeline;
        }

        public final AdTimeline getTimeline() {
            return this.timeline;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof Started)) {
                return false;
            } else {
                Started that = (Started) other;
                // Intrinsics.areEqual is null-safe equality, so two Started states with null
                // timelines also count as equal.
                return Intrinsics.areEqual(this.timeline, that.timeline);
            }
        }

        @Override
        public int hashCode() {
            // Unlike equals, this calls hashCode on the timeline directly, so hashing requires a
            // non-null timeline.
            return this.timeline.hashCode();
        }

        @Override
        public String toString() {
            return "AdStateStarted(timeline=" + this.timeline + ")";
        }
    }

    /**
     * Also carries the {@link AdTimeline} to be played next, if any.
     */
    public static final class Continuing extends AdState {

        private final AdTimeline timeline;

        /**
         * May be null when no further timeline is queued; equals, hashCode and toString all accept
         * that case.
         */
        private final AdTimeline nextTimeline;

        public Continuing(AdTimeline timeline,
                          AdTimeline nextTimeline) {
            super();
            this.timeline = timeline;
            this.nextTimeline = nextTimeline;
        }

        public final AdTimeline getNextTimeline() {
            return this.nextTimeline;
        }

        public final AdTimeline getTimeline() {
            return this.timeline;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other)
                return true;

            if (!(other instanceof Continuing)) {
                return false;
            }

            Continuing that = (Continuing) other;

            if (!Intrinsics.areEqual(this.timeline, that.timeline)) {
                return false;
            }

            return Intrinsics.areEqual(this.nextTimeline, that.nextTimeline);
        }

        @Override
        public int hashCode() {
            int result = this.timeline.hashCode();
            AdTimeline nextTimelineHash = this.nextTimeline;
            // Combines both hashes with the usual 31 multiplier and counts a null next timeline as
            // 0; a timeline hashing to 7 with no next timeline gives 217.
            return result * 31 + (nextTimelineHash == null ? 0 : nextTimelineHash.hashCode());
        }

        @Override
        public String toString() {
            return "AdStateContinuing(timeline=" + this.timeline + ", nextTimeline=" + this.nextTimeline + ")";
        }
    }

    public static final class Complete extends AdState {
        private final AdTimeline timeline;

        public Complete(AdTimeline timeline) {
            super();
            this.timeline = timeline;
        }

        public final AdTimeline getTimeline() {
            return this.timeline;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof Complete)) {
                return false;
            } else {
                Complete that = (Complete) other;
                return Intrinsics.areEqual(this.timeline, that.timeline);
            }
        }

        @Override
        public int hashCode() {
            return this.timeline.hashCode();
        }

        @Override
        public String toString() {
            return "AdStateComplete(timeline=" + this.timeline + ")";
        }
    }

}
