/*
 * Builds the "ad_individual_ended" analytics event from ad and player details; mask 8 makes the
 * parent fill in the platform "android".
 */
package ad.analytics;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AdIndividualEndedEvent extends AdEvent {
    public AdIndividualEndedEvent(AdEvent.AdInfo adInfo, AdEvent.PlayerInfo2 playerInfo) {
        super("ad_individual_ended", adInfo, playerInfo, (String) null, 8, (DefaultConstructorMarker) null);
        Intrinsics.checkNotNullParameter(adInfo, "adInfo");
        Intrinsics.checkNotNullParameter(playerInfo, "playerInfo");
    }
}
