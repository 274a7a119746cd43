package com.zensavel.android.core.coremodel.model.feedentry;

import o9.c_2;

public enum FeedEntryDisplayType {
   @c_2("feature")
   FEATURE,
   @c_2("carousel")
   CAROUSEL;
}
