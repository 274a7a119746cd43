package timeline

import com.zensavel.android.core.video.ad.data.AdTimeline

/**
 * The break an ad belongs to: the text of its id before the first "_", as AdRepository groups
 * ads into breaks ("MidRoll_0" and "MidRoll_1" are both of "MidRoll").
 */
val AdTimeline.parentIdentifier: String
    get() = adId.split("_").first()
