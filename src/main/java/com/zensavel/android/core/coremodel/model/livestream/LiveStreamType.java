/*
 * Three livestream source kinds, each mapped by Gson's SerializedName annotation to the JSON
 * string value it reads and writes.
 */
package com.zensavel.android.core.coremodel.model.livestream;

import com.google.gson.annotations.SerializedName;

public enum LiveStreamType {
    @SerializedName("youtube")
    YOUTUBE,
    @SerializedName("hls_url")
    HLS,
    @SerializedName("third_party_url")
    EMBED
}
