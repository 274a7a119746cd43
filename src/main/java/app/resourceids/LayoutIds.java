/*
 * Holds two literal layout ids plus four ids from R: two R.integer entries and two R.layout
 * entries.
 */
package app.resourceids;

import com.zensavel.app.R;

public abstract class LayoutIds {
    public static int layout1 = 2131427411;
    public static int layout2 = 2131427413;

    public static int fastForwardIncrement = R.integer.fast_forward_increment;
    public static int fragmentChromecastQueue = R.layout.fragment_chromecast_queue;
    public static int rewindIncrement = R.integer.rewind_increment;
    public static int view_personality = R.layout.view_personality;
}
