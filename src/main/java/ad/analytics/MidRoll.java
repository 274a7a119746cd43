/*
 * Single shared AdRollType instance; AdRollTypeKt matches it by equality and labels it "mid-roll".
 */
package ad.analytics;

import com.zensavel.android.feature.video.ad.analytics.event.AdRollType;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MidRoll extends AdRollType {
    public static final MidRoll INSTANCE = new MidRoll();

    private MidRoll() {
        super((DefaultConstructorMarker) null);
    }
}
