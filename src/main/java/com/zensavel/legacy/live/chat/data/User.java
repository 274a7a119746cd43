/*
 * Jackson-mapped chat user that pairs an id and a type string with nested attributes and meta
 * objects. UserKt reads the roles inside the attributes.
 */
package com.zensavel.legacy.live.chat.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * The serialized order puts meta last, which differs from the field order below.
 */
@JsonPropertyOrder({"attributes", "id", "type", "meta"})
public final class User {
    @JsonProperty("attributes")
    private UserAttributes attributes;
    @JsonProperty("id")
    private String id;
    @JsonProperty("meta")
    private Meta meta;
    @JsonProperty("type")
    private String type;

    public final UserAttributes getAttributes() {
        return this.attributes;
    }

    public final String getId() {
        return this.id;
    }

    public final Meta getMeta() {
        return this.meta;
    }

    public final String getType() {
        return this.type;
    }

    public final void setAttributes(UserAttributes attributes) {
        this.attributes = attributes;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setMeta(Meta meta) {
        this.meta = meta;
    }

    public final void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "User: attributes: " + this.attributes + " | id: " + this.id + " | type: " + this.type + " | meta: " + this.meta;
    }
}
