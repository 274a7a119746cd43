package com.zensavel.android.core.coremodel.model.vod;

public interface VODLinks {

    /**
     * The only link a VOD exposes, returned as a plain String.
     */
    String getVideos();
}
