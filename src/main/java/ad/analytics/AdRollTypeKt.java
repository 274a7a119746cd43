/*
 * Maps each of the three AdRollType singletons to its text label, "pre-roll", "mid-roll" or
 * "post-roll", by equality checks. rollTypeLabel is the public entry point, and AdEvent calls it
 * only for non-null roll types.
 */
package ad.analytics;

import com.zensavel.android.feature.video.ad.analytics.event.AdRollType;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public abstract class AdRollTypeKt {
    private static final String toLabel(AdRollType type) {
        String label;
        if (Intrinsics.areEqual(type, PreRoll.INSTANCE)) {
            label = "pre-roll";
        } else if (Intrinsics.areEqual(type, MidRoll.INSTANCE)) {
            label = "mid-roll";
        } else {
            // Any other AdRollType, including null, falls through to NoWhenBranchMatchedException.
            if (!Intrinsics.areEqual(type, PostRoll.INSTANCE)) {
                throw new NoWhenBranchMatchedException();
            }

            label = "post-roll";
        }

        return label;
    }

    public static final String rollTypeLabel(AdRollType type) {
        return toLabel(type);
    }
}
