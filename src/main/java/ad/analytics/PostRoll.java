/*
 * Single shared AdRollType instance; AdRollTypeKt matches it by equality and labels it
 * "post-roll".
 */
package ad.analytics;

import com.zensavel.android.feature.video.ad.analytics.event.AdRollType;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PostRoll extends AdRollType {
    public static final PostRoll INSTANCE = new PostRoll();

    private PostRoll() {
        super((DefaultConstructorMarker) null);
    }
}
