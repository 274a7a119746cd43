/*
 * Immutable season title and number that can be written with Java object serialization.
 */
package com.zensavel.android.core.coremodel.model.season

import java.io.Serializable

data class SeasonAttributes(
    val title: String,
    val number: Int
) : Serializable
