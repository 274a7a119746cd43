// Stand-in for the Brightcove Player SDK (not served on any registry): the media controller's seek
// bar, a plain SeekBar that also keeps the ad markers' positions (ms). It draws no markers.
package com.brightcove.player.mediacontroller;

import android.content.Context;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

public class BrightcoveSeekBar extends SeekBar {
    private final List<Long> markers = new ArrayList<>();

    public BrightcoveSeekBar(Context context) {
        super(context);
    }

    public void addMarker(long positionMillis) {
        markers.add(positionMillis);
    }

    public void clearMarkers() {
        markers.clear();
    }

    public List<Long> getMarkersLong() {
        return markers;
    }

    /** The look of the markers: nothing is drawn by the stand-in, so it is not kept. */
    public void setMarkerColor(int color) {
    }

    public void setMarkerHeight(int height) {
    }

    public void setMarkerWidth(float width) {
    }
}
