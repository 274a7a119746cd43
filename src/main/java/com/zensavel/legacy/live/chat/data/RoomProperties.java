/*
 * Jackson-mapped settings for a chat room. The listed keys bind to typed fields, and any other
 * JSON key is collected by setAdditionalProperty and written back out, flattened into the same
 * object, by getAdditionalProperties. When JSON omits them, firstOnly and slow default to false
 * and slowInterval to 0. An explicit JSON null still replaces those defaults with null.
 */
package com.zensavel.legacy.live.chat.data;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Only five keys get a fixed order here; Jackson writes firstOnly and slowInterval after them.
 */
@JsonPropertyOrder({"description", "lastClearedAt", "pinned", "poll", "slow"})
public final class RoomProperties {
    @JsonProperty("description")
    private String description;
    @JsonIgnore
    private final Map<String, Object> additionalProperties = new HashMap();
    @JsonProperty("firstOnly")
    private Boolean firstOnly = false;
    @JsonProperty("lastClearedAt")
    private String lastClearedAt;
    @JsonProperty("pinned")
    private Pinned pinned;
    @JsonProperty("poll")
    private Poll poll;
    @JsonProperty("slow")
    private Boolean slow = false;
    @JsonProperty("slowInterval")
    private Integer slowInterval = 0;

    @JsonAnySetter
    public final void setAdditionalProperty(String name, Object value) {
        // A JSON null for an unknown key fails these checks and throws during deserialization
        // instead of being stored.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(value, "value");
        this.additionalProperties.put(name, value);
    }

    @JsonAnyGetter
    public final Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public final String getDescription() {
        return this.description;
    }

    public final Boolean getFirstOnly() {
        return this.firstOnly;
    }

    public final String getLastClearedAt() {
        return this.lastClearedAt;
    }

    public final Pinned getPinned() {
        return this.pinned;
    }

    public final Poll getPoll() {
        return this.poll;
    }

    public final Boolean getSlow() {
        return this.slow;
    }

    public final Integer getSlowInterval() {
        return this.slowInterval;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setFirstOnly(Boolean firstOnly) {
        this.firstOnly = firstOnly;
    }

    public final void setLastClearedAt(String lastClearedAt) {
        this.lastClearedAt = lastClearedAt;
    }

    public final void setPinned(Pinned pinned) {
        this.pinned = pinned;
    }

    public final void setPoll(Poll poll) {
        this.poll = poll;
    }

    public final void setSlow(Boolean slow) {
        this.slow = slow;
    }

    public final void setSlowInterval(Integer slowInterval) {
        this.slowInterval = slowInterval;
    }

    @Override
    public String toString() {
        // Prints the typed fields only; additionalProperties is left out.
        return "RoomProperties: description: " + this.description + " | lastClearedAt: " + this.lastClearedAt + " | pinned: " + this.pinned + " | poll: " + this.poll + " | slow: " + this.slow + " | slowInterval: " + this.slowInterval + " | firstOnly: " + this.firstOnly;
    }
}
