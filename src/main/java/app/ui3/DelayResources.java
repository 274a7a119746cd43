/*
 * Holds integer resource ids for delays, one literal and one from R.integer.
 */
package app.ui3;

import com.zensavel.app.R;

public abstract class DelayResources {
    public static int delay = 2131427412;

    public static int ad_controls_hide_delay = R.integer.ad_controls_hide_delay;
}
