// Stand-in for the Brightcove Player SDK (not served on any registry): the settings a media
// controller is made with.
package com.brightcove.player.mediacontroller;

/**
 * Holds five settings fixed at construction and hands each back unchanged from its getter; no
 * value is checked or defaulted.
 */
public class MediaControllerConfig {
    private final int layoutId;
    private final long initialDurationLong;
    private final long initialPlayheadPositionLong;
    private final boolean showControlsOnCreation;
    private final boolean showControlsWhenAdIsPlaying;

    public MediaControllerConfig(int layoutId, long initialDurationLong, long initialPlayheadPositionLong,
                                 boolean showControlsOnCreation, boolean showControlsWhenAdIsPlaying) {
        this.layoutId = layoutId;
        this.initialDurationLong = initialDurationLong;
        this.initialPlayheadPositionLong = initialPlayheadPositionLong;
        this.showControlsOnCreation = showControlsOnCreation;
        this.showControlsWhenAdIsPlaying = showControlsWhenAdIsPlaying;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public long getInitialDurationLong() {
        return initialDurationLong;
    }

    public long getInitialPlayheadPositionLong() {
        return initialPlayheadPositionLong;
    }

    public boolean isShowControlsOnCreation() {
        return showControlsOnCreation;
    }

    public boolean isShowControlsWhenAdIsPlaying() {
        return showControlsWhenAdIsPlaying;
    }
}
