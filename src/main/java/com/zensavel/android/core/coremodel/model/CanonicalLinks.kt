/*
 * Serializable value type holding one required self link string.
 */
package com.zensavel.android.core.coremodel.model

import java.io.Serializable

data class CanonicalLinks(
    val self: String,
) : Serializable
