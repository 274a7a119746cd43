package com.zensavel.legacy.live.chat.data;

/**
 * A room's pinned message (the moderators' /pin). The app shows none of it; its keys are skipped.
 */
public final class Pinned {
}
