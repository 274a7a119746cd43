/*
 * Wraps exactly one non-null ItemRating value in a data property.
 */
package com.zensavel.legacy.models

data class SingleRatingResponse(
  val data: ItemRating
)
