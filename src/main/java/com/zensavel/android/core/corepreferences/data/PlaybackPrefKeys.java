/*
 * String keys for playback settings: autoplay, caption language, video quality and the date a
 * promotion was shown, held as constants on a private-constructor singleton.
 */
package com.zensavel.android.core.corepreferences.data;

public final class PlaybackPrefKeys {

    public static final PlaybackPrefKeys INSTANCE = new PlaybackPrefKeys();

    public static final String SP_KEY_AUTO_PLAY = "auto_play";

    public static final String SP_KEY_CAPTION_LANGUAGE = "caption_language";

    public static final String SP_KEY_PROMOTION_DISPLAY_DATE = "promotion_display_date";

    public static final String SP_KEY_VIDEO_QUALITY = "video_quality";

    private PlaybackPrefKeys() {
    }
}
