package app.player;

import com.brightcove.player.mediacontroller.BrightcoveSeekBar;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class SeekBarExtensionsKt {
    /**
     * Add the markers for the ad cue points to the SeekBar
     *
     * @param adMarkers list of marker positions
     */
    public static final void addAdMarkers(BrightcoveSeekBar seekBar, List adMarkers) {
        Intrinsics.checkNotNullParameter(seekBar, "<this>");
        Intrinsics.checkNotNullParameter(adMarkers, "adMarkers");
        Iterator iterator = adMarkers.iterator();
        while (iterator.hasNext()) {
            // Each marker is widened to long, so Integer or Long positions both work; an empty
            // list adds nothing.
            long marker = ((Number) iterator.next()).longValue();
            seekBar.addMarker(marker);
        }
    }
}
