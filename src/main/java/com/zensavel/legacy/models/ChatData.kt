/*
 * One chat entry: optional author, message text and numeric time.
 */
package com.zensavel.legacy.models

data class ChatData(
    val user: ChatUser?,
    val text: String,
    val time: Long
)
