package com.zensavel.android.core.coremodel.model.ads;

/**
 * Attributes that can give the ad configuration of their playback. Declared in Java so that the
 * name's nullability is left to each implementation (VideoAttributes takes a String, live streams
 * a String?).
 */
public interface HasAdConfig {
    AdConfig fetchAdConfig(String name);
}
