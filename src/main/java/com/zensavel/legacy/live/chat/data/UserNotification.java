/*
 * Plain-text chat entry that carries only a notification message and has no id.
 */
package com.zensavel.legacy.live.chat.data;

import app.chat2.ChatItem;

public final class UserNotification implements ChatItem {
    private final String notification;

    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getMessage() {
        return this.notification;
    }

    public UserNotification(String notification) {
        this.notification = notification;
    }
}
