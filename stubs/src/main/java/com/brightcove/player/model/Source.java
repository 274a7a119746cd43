// Stand-in for the Brightcove Player SDK (not served on any registry): one URL a video can be
// played or downloaded from.
package com.brightcove.player.model;

public class Source {
    private final String url;

    public Source(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "Source(" + url + ")";
    }
}
