/*
 * Exposes two literal numeric ids and two R.drawable icon references, for downloads and watchlist,
 * as non-final static ints.
 */
package app.item;

public abstract class AnimRes
{
    public static int anim_2131755012 = 2131755012;

    public static int anim_2131755016 = 2131755016;

    public static int downloadsIcon = R.drawable.downloads_icon;

    public static int watchlistIcon = R.drawable.watchlist_icon;
}
