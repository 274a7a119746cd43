package com.zensavel.legacy.live.chat.data

/**
 * First-only mode, carried by a room and by the notices that switch it: while it is on, only
 * premium ("FIRST") members may write.
 */
interface HasFirstProperties {
    val isFirstOnlyEnabled: Boolean
}
