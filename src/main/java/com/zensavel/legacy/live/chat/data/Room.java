/*
 * Holds the joined room's id and properties as Jackson maps them. It answers the HasSlowProperties
 * and HasFirstProperties questions by reading those properties on each call rather than storing
 * flags of its own.
 */
package com.zensavel.legacy.live.chat.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * The payload of the server's "room joined" event. Its slow and first-only settings are those of
 * its properties; a room without properties has both modes off.
 */
@JsonPropertyOrder({"id", "properties"})
public final class Room implements HasSlowProperties, HasFirstProperties {
    @JsonProperty("id")
    private String id;
    @JsonProperty("properties")
    private RoomProperties properties;

    public final String getId() {
        return this.id;
    }

    public final RoomProperties getProperties() {
        return this.properties;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setProperties(RoomProperties properties) {
        this.properties = properties;
    }

    @Override
    public boolean isSlowEnabled() {
        // Boolean.TRUE.equals treats a null or absent slow flag as off, so only an explicit true
        // enables the mode.
        return this.properties != null && Boolean.TRUE.equals(this.properties.getSlow());
    }

    @Override
    public int getSlowInterval() {
        // A missing properties object and a null interval both give 0; for example, slow set to
        // true with no slowInterval reports slow on with interval 0.
        Integer interval = this.properties != null ? this.properties.getSlowInterval() : null;
        return interval != null ? interval : 0;
    }

    @Override
    public boolean isFirstOnlyEnabled() {
        return this.properties != null && Boolean.TRUE.equals(this.properties.getFirstOnly());
    }

    @Override
    public String toString() {
        return "Room: id: " + this.id + " | properties: " + this.properties;
    }
}
