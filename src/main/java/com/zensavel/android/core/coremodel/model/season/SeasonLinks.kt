/*
 * Serializable holder for a single non-null episodes string belonging to a season.
 */
package com.zensavel.android.core.coremodel.model.season

import java.io.Serializable

data class SeasonLinks(
    val episodes: String
) : Serializable
