/*
 * A token-paged response: its items, links that may be null, and meta that may not.
 */
package com.zensavel.legacy.models

interface TokenPagedDataResponse<T> {
    val data: List<T>

    val links: TokenPageLinks?

    val meta: TokenPageMeta
}
