package com.zensavel.android.core.coremodel.model.livestream;

import o9.c_2;

/**
 * Each constant carries an annotated string that differs from its name, e.g. HLS beside "hls_url".
 */
public enum LiveStreamType {
    @c_2("youtube")
    YOUTUBE,
    @c_2("hls_url")
    HLS,
    @c_2("third_party_url")
    EMBED
}
