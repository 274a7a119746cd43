/*
 * Serializable set of show strings where only s1e1 may be null.
 */
package com.zensavel.android.core.coremodel.model.show

import java.io.Serializable

data class ShowLinks(
    val seasons: String,
    val s1e1: String?,
    val bonusFeatures: String,
    val related: String
) : Serializable
