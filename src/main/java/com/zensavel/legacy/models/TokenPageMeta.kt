/*
 * Holds one non-null Int, perPage, with no range check on its value.
 */
package com.zensavel.legacy.models

data class TokenPageMeta(
  val perPage: Int
)
