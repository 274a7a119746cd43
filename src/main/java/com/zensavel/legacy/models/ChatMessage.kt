/*
 * Wraps chat data with its sender and event strings.
 */
package com.zensavel.legacy.models

data class ChatMessage(
    val data: ChatData,
    val sender: String,
    val event: String
)
