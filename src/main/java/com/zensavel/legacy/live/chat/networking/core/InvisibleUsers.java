/*
 * Jackson-mapped list of user ids under the JSON key "userIds", returned by the blocked-users and
 * muted-users endpoints. The list is null when the key is absent.
 */
package com.zensavel.legacy.live.chat.networking.core;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

@JsonPropertyOrder({"userIds"})
public final class InvisibleUsers {
    @JsonProperty("userIds")
    private List<String> userIds;

    public final List<String> getUserIds() {
        return this.userIds;
    }

    public final void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }
}
