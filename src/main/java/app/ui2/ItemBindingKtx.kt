/*
 * Each function passes its arguments unchanged to the helper it wraps and returns that helper's
 * result, adding only receivers and default arguments; the wrappers hold no state.
 */
package app.ui2

import android.view.View
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.sponsor.SponsorAttributes
import com.zensavel.android.core.user.coreuser.data.UserData

// Kotlin forms of LiveStreamUtils, VodItemBinderKt and SponsorAttributesExtensionsKt2 for their
// Kotlin callers.

fun ItemData<*, *>.canPlay(): Boolean = LiveStreamUtils.getCanPlay(this)

fun bindVodItem(itemData: ItemData<*, *>, container: View, progress: Int, userData: UserData?) =
    VodItemBinderKt.bindVodItem(itemData, container, progress, userData)

/**
 * With no argument, userData is null and the helper is asked about availability with no user.
 */
fun SponsorAttributes.isAvailable(userData: UserData? = null): Boolean =
    SponsorAttributesExtensionsKt2.isAvailable(this, userData)

fun getAvailability2(sponsorAttributes: SponsorAttributes, userData: UserData?): Int =
    SponsorAttributesExtensionsKt2.getAvailability2(sponsorAttributes, userData)
