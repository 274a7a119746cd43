package com.zensavel.legacy.live.chat.data;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A chat user's pictures; "tb" is the thumbnail size the chat rows show.
 */
public final class Pictures {
    @JsonProperty("tb")
    private PictureBundle tb;

    public final PictureBundle getTb() {
        return this.tb;
    }

    public final void setTb(PictureBundle tb) {
        this.tb = tb;
    }
}
