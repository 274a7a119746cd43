package com.zensavel.legacy.live.chat.data;

/**
 * A room's running poll (votes are sent as "#" messages). The app shows none of it; its keys are
 * skipped.
 */
public final class Poll {
}
