package com.zensavel.android.core.coremodel.model.item.extensions

import com.zensavel.android.core.coremodel.model.item.ItemData

// Property forms of the functions in ItemDataExtensions.kt, for the Kotlin callers that read them as
// properties.
val ItemData<*, *>.isVOD: Boolean
    get() = isVOD()

val ItemData<*, *>.parentTitle: String?
    get() = getParentTitle()

val ItemData<*, *>.itemTitle: String?
    get() = getItemTitle()

val ItemData<*, *>.isLive: Boolean
    get() = isLive()
