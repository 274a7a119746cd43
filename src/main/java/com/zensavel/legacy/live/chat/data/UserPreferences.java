/*
 * Jackson-mapped user preferences, of which only the color string under the JSON key
 * "user_hex_color" is bound.
 */
package com.zensavel.legacy.live.chat.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"user_color", "allow_group_invites", "allow_direct_messages", "allow_friend_requests"})
public final class UserPreferences {
    // The JSON key is "user_hex_color" even though the field is named userColor.
    @JsonProperty("user_hex_color")
    private String userColor;

    public final String getUserColor() {
        return this.userColor;
    }

    public final void setUserColor(String userColor) {
        this.userColor = userColor;
    }
}
