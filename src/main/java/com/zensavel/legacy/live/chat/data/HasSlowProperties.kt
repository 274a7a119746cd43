package com.zensavel.legacy.live.chat.data

/**
 * Slow mode settings, carried by a room and by the notices that switch the mode: while it is on,
 * a regular member may send one message per [slowInterval] seconds.
 */
interface HasSlowProperties {
    val isSlowEnabled: Boolean
    val slowInterval: Int
}
