package com.zensavel.android.core.coremodel.model.sponsor.extensions

import com.zensavel.android.core.coremodel.model.sponsor.SponsorAttributes

// Kotlin forms of the Java facade SponsorAttributesExtensionsKt beside this file, for its Kotlin callers.
fun SponsorAttributes.getAvailableDisplayDate(): String = SponsorAttributesExtensionsKt.getAvailableDisplayDate(this)

val SponsorAttributes.availableDisplayDate: String
    @JvmName("availableDisplayDateProperty") get() = SponsorAttributesExtensionsKt.getAvailableDisplayDate(this)
