package com.zensavel.legacy.live.chat.data;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The URLs of one picture size. A missing key leaves the URL null.
 */
public final class PictureBundle {
    @JsonProperty("profile")
    private String profile;

    public final String getProfile() {
        return this.profile;
    }

    public final void setProfile(String profile) {
        this.profile = profile;
    }
}
