/*
 * Holds two nullable strings, prev and next; either or both may be null.
 */
package com.zensavel.legacy.models

data class TokenPageLinks(
  val prev: String?,
  val next: String?
)
