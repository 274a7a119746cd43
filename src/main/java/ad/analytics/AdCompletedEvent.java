/*
 * Builds the "ad_completed" analytics event from ad and player details; mask 8 makes the parent
 * fill in the platform "android".
 */
package ad.analytics;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AdCompletedEvent extends AdEvent {
    public AdCompletedEvent(AdEvent.AdInfo adInfo, AdEvent.PlayerInfo2 playerInfo) {
        super("ad_completed", adInfo, playerInfo, (String) null, 8, (DefaultConstructorMarker) null);
        Intrinsics.checkNotNullParameter(adInfo, "adInfo");
        Intrinsics.checkNotNullParameter(playerInfo, "playerInfo");
    }
}
