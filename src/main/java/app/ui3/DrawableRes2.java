/*
 * Holds drawable resource ids as mutable static ints. The first six are integer literals, and the
 * rest come from the app's R.drawable class.
 */
package app.ui3;

import com.zensavel.app.R;

public abstract class DrawableRes2 {
    public static int drawable_7f0801a1 = 2131231137;
    public static int drawable_7f0801a3 = 2131231139;
    public static int drawable_7f0801a5 = 2131231141;
    public static int drawable_7f08027f = 2131231359;
    public static int drawable_7f080280 = 2131231360;
    public static int drawable_7f080287 = 2131231367;

    public static int fastForward = R.drawable.fast_forward;
    public static int ic_pause = R.drawable.ic_pause;
    public static int ic_play = R.drawable.ic_play;
    public static int pause = R.drawable.pause;
    public static int play = R.drawable.play;
    public static int rewind = R.drawable.rewind;
}
