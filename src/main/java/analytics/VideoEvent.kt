/*
 * Turns one video playback event into a fixed set of analytics properties, built once when the
 * object is constructed. The shape of the map depends on the content's item type. Episodes and
 * bonus features get series and player fields, live streams get a smaller set, and a missing type
 * gets only label, platform and user UUID. A "Video Heartbeat" label is rewritten to a
 * type-specific heartbeat label. name() reads that label back, and properties() hands out the same
 * mutable map each time.
 */
package analytics

import com.zensavel.android.core.coreanalytics.event.data.ContentInfo
import com.zensavel.android.core.coreanalytics.event.data.PlayerInfo
import com.zensavel.android.core.coremodel.model.item.ItemType
import com.zensavel.android.core.coremodel.model.item.extensions.isLiveShow
import com.zensavel.android.core.coremodel.model.item.extensions.isLivestream
import com.zensavel.android.core.coremodel.model.item.extensions.isVOD

internal abstract class VideoEvent(
    label: String,
    contentInfo: ContentInfo?,
    playerInfo: PlayerInfo?,
    private val userUuid: String? = null,
    private val message: String? = null,
) : AnalyticsEvent {

    private val eventProperties: MutableMap<String, Any?> = run {
        // The null check on contentInfo?.type also lets the branches below use contentInfo without
        // a safe call.
        val properties: MutableMap<String, Any?> = if (contentInfo?.type != null) {
            when (contentInfo.type) {
                // Episode properties
                ItemType.EPISODE, ItemType.BONUS_FEATURE -> {
                    mutableMapOf<String, Any?>(
                        "label" to label,
                        "content_id" to contentInfo.uuid,
                        "content_type" to contentInfo.type.toString().lowercase(),
                        "series_id" to contentInfo.seriesId,
                        "series_name" to contentInfo.seriesName,
                        "channel_id" to contentInfo.channelId,
                        "golive_date" to contentInfo.goLiveDate,
                        "position" to playerInfo?.positionInSec,
                        "total_length" to playerInfo?.totalLength,
                        "volume" to playerInfo?.volume,
                        "full_screen" to playerInfo?.isFullScreen,
                        "platform" to "android",
                    )
                }

                // Live Stream properties
                ItemType.LIVE_STREAM -> {
                    mutableMapOf<String, Any?>(
                        "label" to label,
                        "content_id" to contentInfo.uuid,
                        "content_type" to contentInfo.type.toString().lowercase(),
                        "channel_id" to contentInfo.channelId,
                        "volume" to playerInfo?.volume,
                        "full_screen" to playerInfo?.isFullScreen,
                        "platform" to "android",
                    )
                }

                else -> {
                    // error() throws IllegalStateException, so any other ItemType makes
                    // construction itself fail.
                    error("Attempting to create VideoEvent with an unsupported type: ${contentInfo.type}")
                }
            }
        } else {
            // With no content type, a missing userUuid is stored as the literal string "null", not
            // as a null value.
            mutableMapOf<String, Any?>(
                "label" to label,
                "platform" to "android",
                "user_uuid" to (userUuid ?: "null"),
            )
        }

        // Determine if the content is Livestream or VOD to override label if necessary
        val type: ItemType? = contentInfo?.type

        var contentType: String? = null
        // Only the exact label "Video Heartbeat" is rewritten. For example, a type whose
        // isLivestream() is true gives "livestream_heartbeat", and every other label is kept
        // unchanged.
        if (label == "Video Heartbeat") {
            if (type != null && type.isLivestream()) {
                contentType = "livestream_heartbeat"
            } else if (type != null && (type.isVOD() || type.isLiveShow())) {
                contentType = "video_heartbeat"
            } else {
                // check(false) always throws IllegalStateException. This happens for a heartbeat
                // with no content type or with a type that none of the three extensions accept.
                check(false) {
                    "Attempting to set the label for an invalid content type"
                }
            }
        } else {
            contentType = label
        }

        // Every branch that does not throw sets contentType, and this overwrites the "label" entry
        // put in the map above.
        properties["label"] = contentType!!

        // If we are adding a heartbeat event, include the user UUID as a property
        when (properties["label"] as String) {
            "video_heartbeat", "livestream_heartbeat" -> {
                // Heartbeat events carry user_uuid whatever the content type, again with "null"
                // standing in for a missing value.
                properties["user_uuid"] = userUuid ?: "null"
            }
        }

        properties
    }

    override fun name(): String {
        // Maps the stored label back to an event name, so "livestream_heartbeat" gives "Livestream
        // Heartbeat" and any non-heartbeat label gives "VideoEvent".
        return when (eventProperties["label"] as String) {
            "video_heartbeat" -> "Video Heartbeat"
            "livestream_heartbeat" -> "Livestream Heartbeat"
            else -> "VideoEvent"
        }
    }

    override fun properties(): Map<String, Any?> {
        // The message is written into the shared map itself, so it stays there after the first
        // call, and callers receive that live mutable map.
        message?.let { eventProperties["message"] = it }
        return eventProperties
    }
}
