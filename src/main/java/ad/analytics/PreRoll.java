/*
 * Single shared AdRollType instance; AdRollTypeKt matches it by equality and labels it "pre-roll".
 */
package ad.analytics;

import com.zensavel.android.feature.video.ad.analytics.event.AdRollType;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PreRoll extends AdRollType {
    public static final PreRoll INSTANCE = new PreRoll();

    private PreRoll() {
        super((DefaultConstructorMarker) null);
    }
}
