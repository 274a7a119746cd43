/*
 * Holds a genre's name as a serializable value with data-class equality.
 */
package com.zensavel.android.core.coremodel.model.genre

import java.io.Serializable

data class GenreAttributes (
    val name: String
): Serializable
