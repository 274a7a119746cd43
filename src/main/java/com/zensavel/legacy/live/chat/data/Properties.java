package com.zensavel.legacy.live.chat.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * What a chat message carries besides its text: its author and, for the server's notices, the
 * kind of notice ("mute", "block", "slow on", ...). A plain message has no type.
 */
@JsonPropertyOrder({"type", "user"})
public final class Properties {
    @JsonProperty("type")
    private String type;
    @JsonProperty("user")
    private User user;

    public final String getType() {
        return this.type;
    }

    public final User getUser() {
        return this.user;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setUser(User user) {
        this.user = user;
    }

    @Override
    public String toString() {
        return "Properties: type: " + this.type + " | user: " + this.user;
    }
}
