/*
 * Wraps a list of ItemRating values in one data property; the list may be empty.
 */
package com.zensavel.legacy.models

data class RatingResponse(
  val data: List<ItemRating>
)
