/*
 * Shared base for ad analytics events. Each subclass passes a fixed label, and the constructor
 * flattens the ad details (AdInfo) and player details (PlayerInfo2) into one property map, built
 * once at construction. name() returns "AdEvent" for every subclass, so consumers can tell events
 * apart only by the "label" entry from properties(). The roll type is turned into text through
 * AdRollTypeKt, and the playhead is converted from milliseconds to seconds through TimeConverter.
 */
package ad.analytics;

import com.zensavel.android.feature.video.ad.analytics.event.AdRollType;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import analytics.AnalyticsEvent;

import app.util2.TimeConverter;

public abstract class AdEvent implements AnalyticsEvent {
    /**
     * Built once in the constructor and never replaced. Entries keep mapOf's insertion order and
     * may hold null values, for example break_type when no roll type is set.
     */
    private final Map eventProperties;

    private AdEvent(String label, AdInfo adInfo, PlayerInfo2 playerInfo, String platform) {
        super();
        // Dereferences adInfo and playerInfo directly, so both must be non-null by this point; the
        // subclasses' own null checks run only after this returns. Optional values become null
        // entries rather than being left out: a null rollType gives break_type=null, and a null
        // playheadTime gives playhead_time=null.
        eventProperties = MapsKt.mapOf(TuplesKt.to("label", label), TuplesKt.to(
                "ad_network_name", adInfo.getAdNetworkName()), TuplesKt.to("ad_network_resource", adInfo.getAdNetworkResource()), TuplesKt.to("break_type",
                adInfo.getRollType() != null ? AdRollTypeKt.rollTypeLabel(adInfo.getRollType()) : null), TuplesKt.to("creative_used", adInfo.getCreativeUsed()),
                TuplesKt.to("playhead_time", playerInfo.getPlayheadTime() != null ? Integer.valueOf(TimeConverter.millisToSeconds(playerInfo.getPlayheadTime())) : null), TuplesKt.to("content_id",
                playerInfo.getContentId()), TuplesKt.to("content_type", playerInfo.getContentType()), TuplesKt.to("platform", platform));
    }

    /**
     * Forwards to the private constructor; the marker argument is ignored and only keeps this
     * signature distinct.
     */
    public AdEvent(String label, AdEvent.AdInfo adInfo, AdEvent.PlayerInfo2 playerInfo2, String platform,
                   DefaultConstructorMarker marker) {
        this(label, adInfo, playerInfo2, platform);
    }

    // Bit 8 of the mask selects the default platform "android"
    public AdEvent(String label, AdEvent.AdInfo adInfo, AdEvent.PlayerInfo2 playerInfo2, String platform, int mask,
                   DefaultConstructorMarker marker) {
        // Example: subclasses pass a null platform with mask 8, and 8 & 8 is non-zero, so the map
        // gets platform="android". With mask 0 the given platform is kept, even if it is null.
        this(label, adInfo, playerInfo2,
                (mask & 8) != 0 ? "android" : platform, null);
    }


    @Override
    public String name() {
        return "AdEvent";
    }

    /**
     * Returns the map built at construction itself, so every call sees the same instance.
     */
    @Override
    public Map properties() {
        return this.eventProperties;
    }

    /**
     * Ad-side details of an event. Only adNetworkName must be non-null; the other three fields may
     * be null and then appear as null map values.
     */
    public static final class AdInfo {
        private final String adNetworkName;
        private final Integer adNetworkResource;
        private final Integer creativeUsed;
        private final AdRollType rollType;

        public AdInfo(AdRollType rollType, String adNetworkName, Integer adNetworkResource, Integer creativeUsed) {
            super();
            Intrinsics.checkNotNullParameter(adNetworkName, "adNetworkName");
            this.rollType = rollType;
            this.adNetworkName = adNetworkName;
            this.adNetworkResource = adNetworkResource;
            this.creativeUsed = creativeUsed;
        }

        /**
         * Defaults-mask constructor: bit 2 replaces the name with "freewheel", bit 4 clears the
         * resource and bit 8 clears creativeUsed. Example: mask 6 (2|4) gives the name
         * "freewheel", a null resource and creativeUsed as passed.
         */
        public AdInfo(AdRollType rollType, String adNetworkName, Integer adNetworkResource, Integer creativeUsed, int mask,
                      DefaultConstructorMarker marker) {
            this(rollType, (mask & 2) != 0 ? "freewheel" : adNetworkName, (mask & 4) != 0 ? null : adNetworkResource,
                    (mask & 8) != 0 ? null : creativeUsed);
        }

        public final AdRollType getRollType() {
            return this.rollType;
        }

        public final String getAdNetworkName() {
            return this.adNetworkName;
        }

        public final Integer getAdNetworkResource() {
            return this.adNetworkResource;
        }

        public final Integer getCreativeUsed() {
            return this.creativeUsed;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof AdEvent.AdInfo)) {
                return false;
            } else {
                if (!Intrinsics.areEqual(this.rollType, ((AdEvent.AdInfo)other).rollType)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.adNetworkName, ((AdEvent.AdInfo)other).adNetworkName)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.adNetworkResource, ((AdEvent.AdInfo)other).adNetworkResource)) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.creativeUsed, ((AdEvent.AdInfo)other).creativeUsed);
                }
            }
        }

        @Override
        public int hashCode() {
            // Folds the fields as ((rollType*31 + name)*31 + resource)*31 + creativeUsed, with 0
            // for null fields. Example: if only the name is set, with hash h, the result is 961*h.
            int rollTypeHash = ((this.rollType == null) ? 0 : this.rollType.hashCode()) * 31;
            int networkNameHash = this.adNetworkName.hashCode();
            int networkResourceHash = this.adNetworkResource == null ? 0 : this.adNetworkResource.hashCode();
            int creativeUsedHash = this.creativeUsed == null ? 0 : this.creativeUsed.hashCode();
            return ((networkNameHash + rollTypeHash) * 31 + networkResourceHash) * 31 + creativeUsedHash;
        }

        @Override
        public String toString() {
            return "AdInfo(rollType=" + this.rollType + ", adNetworkName=" + this.adNetworkName + ", adNetworkResource=" + this.adNetworkResource + ", creativeUsed=" + this.creativeUsed + ')';
        }
    }

    /**
     * Player-side details of an event. inFullScreen is part of equals, hashCode and toString, but
     * it has no getter and is not copied into the AdEvent property map.
     */
    public static final class PlayerInfo2 {
        private final String contentId;
        private final String contentType;
        private final boolean inFullScreen;
        private final Long playheadTime;

        public PlayerInfo2(boolean inFullScreen, Long playheadTime, String contentId, String contentType) {
            super();
            this.inFullScreen = inFullScreen;
            this.playheadTime = playheadTime;
            this.contentId = contentId;
            this.contentType = contentType;
        }

        public final String getContentId(){
            return contentId;
        }

        public final String getContentType(){
            return contentType;
        }

        public final Long getPlayheadTime(){
            return playheadTime;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (!(obj instanceof PlayerInfo2)) {
                return false;
            }

            if (inFullScreen != ((PlayerInfo2) obj).inFullScreen) {
                return false;
            }

            if (!Intrinsics.areEqual(this.playheadTime, ((PlayerInfo2) obj).playheadTime)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.contentId, ((PlayerInfo2) obj).contentId)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.contentType, ((PlayerInfo2) obj).contentType)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Uses the same 31-based folding over inFullScreen (1 or 0), playheadTime, contentId
            // and contentType, with nulls counted as 0. Example: true with every other field null
            // gives 31, then 961, then 29791.
            int contentTypeHash = 0;
            int fullScreenHash = this.inFullScreen ? 1 : 0;
            int hashCode = (fullScreenHash) * 31;
            int hashCode2 = this.playheadTime == null ? 0 : this.playheadTime.hashCode();
            int hashCode3 = ((hashCode + hashCode2) * 31);

            int hashCode4 = this.contentId == null ? 0 : this.contentId.hashCode();
            int hashCode5 = ((hashCode4 + hashCode3) * 31);

            if (this.contentType != null) {
                contentTypeHash = this.contentType.hashCode();
            }

            return contentTypeHash + hashCode5;
        }

        @Override
        public String toString() {
            return "PlayerInfo(inFullScreen=" + this.inFullScreen + ", playheadTime=" + this.playheadTime + ", contentId=" + this.contentId + ", contentType=" + this.contentType + ')';
        }

    }
}
