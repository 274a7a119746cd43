/*
 * Lists two display styles, which Gson maps from lowercase JSON strings.
 */
package com.zensavel.android.core.coremodel.model.feedentry;

import com.google.gson.annotations.SerializedName;

public enum FeedEntryDisplayType {
   @SerializedName("feature")
   FEATURE,
   @SerializedName("carousel")
   CAROUSEL;
}
