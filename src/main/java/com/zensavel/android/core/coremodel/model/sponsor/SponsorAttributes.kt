/*
 * Sponsor gating of an item: a sponsors-only flag and three go-live strings, all nullable.
 */
package com.zensavel.android.core.coremodel.model.sponsor

interface SponsorAttributes {

    val isSponsorsOnly: Boolean?

    val sponsorGoLiveAt: String?

    val publicGoLiveAt: String?

    val memberGoLiveAt: String?
}
