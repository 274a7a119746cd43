/*
 * Immutable, Serializable show data with text, two counts and a sponsors-only flag; no range is
 * enforced on the counts.
 */
package com.zensavel.android.core.coremodel.model.show

import java.io.Serializable

data class ShowAttributes(
    val title: String,
    val summary: String,
    val seasonCount: Int,
    val episodeCount: Int,
    val isSponsorsOnly: Boolean
) : Serializable
