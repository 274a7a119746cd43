/*
 * Supplies a bonus feature's videos link through the VODLinks contract, as a Serializable value.
 */
package com.zensavel.android.core.coremodel.model.vod.bonusfeature

import com.zensavel.android.core.coremodel.model.vod.VODLinks

import java.io.Serializable

data class BonusFeatureLinks(
    override val videos: String
): VODLinks, Serializable
