package com.zensavel.android.core.coremodel.model.vod.bonusfeature.extensions

import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.vod.bonusfeature.BonusFeatureAttributes
import com.zensavel.android.core.coremodel.model.vod.bonusfeature.BonusFeatureLinks

// Kotlin extension forms of the Java facade ItemDataExtensionsKt beside this file, for its Kotlin callers.
fun ItemData<*, *>.isBonusFeature(): Boolean = ItemDataExtensionsKt.isBonusFeature(this)

val ItemData<*, *>.isBonusFeature: Boolean
    @JvmName("isBonusFeatureProperty") get() = ItemDataExtensionsKt.isBonusFeature(this)

fun ItemData<*, *>.asBonusFeature(): ItemData<BonusFeatureAttributes, BonusFeatureLinks> = ItemDataExtensionsKt.asBonusFeature(this)
