@file:JvmName("ChatColors")

package app.ui2

import com.zensavel.android.core.user.coreuser.data.UserData
import com.zensavel.legacy.models.ChatDataColor

/** The Kotlin form of [ChatColorsKt.getUserChatColor]. */
fun UserData.getUserChatColor(): ChatDataColor = ChatColorsKt.getUserChatColor(this)
