/*
 * Holds one token-paged page of NotificationData with its meta and optional links.
 */
package com.zensavel.legacy.models

data class NotificationResponse(
    override val data: List<NotificationData>,
    override val meta: TokenPageMeta,
    override val links: TokenPageLinks?
) : TokenPagedDataResponse<NotificationData>
