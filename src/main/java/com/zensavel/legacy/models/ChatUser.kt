/*
 * Chat author profile; Gson reads the color field through ChatDataColorAdapterFactory instead of
 * default field mapping.
 */
package com.zensavel.legacy.models

import com.zensavel.legacy.ChatDataColorAdapterFactory
import com.google.gson.annotations.JsonAdapter

data class ChatUser(
    val avatar: String,
    val badges: List<String>,
    @field:JsonAdapter(ChatDataColorAdapterFactory::class) val color: ChatDataColor,
    val nickName: String,
    val roles: List<String>,
    val tier: String
)
