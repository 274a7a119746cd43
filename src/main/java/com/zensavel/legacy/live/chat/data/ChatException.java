package com.zensavel.legacy.live.chat.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * The payload of the server's "exception" event: a text for the user and its kind, for example
 * "timeout" or "banned" (the chat is closed for this user) or "slow" (sent too soon).
 */
@JsonPropertyOrder({"message", "type"})
public final class ChatException {
    @JsonProperty("message")
    private String message;
    @JsonProperty("type")
    private String type;

    public final String getMessage() {
        return this.message;
    }

    public final String getType() {
        return this.type;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ChatException: message: " + this.message + " | type: " + this.type;
    }
}
