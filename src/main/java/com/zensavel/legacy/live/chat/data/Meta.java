package com.zensavel.legacy.live.chat.data;

/**
 * The server's extra data about a chat user. The app reads none of it; its keys are skipped.
 */
public final class Meta {
}
