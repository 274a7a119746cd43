// Stand-in for the Brightcove Player SDK (not served on any registry): the format of a caption
// track, its MIME type and language.
package com.brightcove.player.captioning;

public class BrightcoveCaptionFormat {
    private final String type;
    private final String language;

    public BrightcoveCaptionFormat(String type, String language) {
        this.type = type;
        this.language = language;
    }

    @Override
    public String toString() {
        return "BrightcoveCaptionFormat(" + type + ", " + language + ")";
    }
}
