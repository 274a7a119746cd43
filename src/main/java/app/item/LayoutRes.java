/*
 * Exposes four literal numeric ids and two R.layout references, FRAGMENT_VIDEO and loginLayout, as
 * non-final static ints.
 */
package app.item;

public abstract class LayoutRes
{
    public static int layout_2131427340 = 2131427340;

    public static int layout_2131427380 = 2131427380;

    public static int layout_2131427407 = 2131427407;

    public static int layout_2131427408 = 2131427408;

    public static int FRAGMENT_VIDEO = R.layout.fragment_video;
    public static int loginLayout = R.layout.login_layout;
}
