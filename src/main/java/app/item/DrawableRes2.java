/*
 * Exposes drawable values as non-final static ints in two groups: literal numbers, each named
 * after its own value, and references into R.drawable of this package's resource class. The
 * literals stay fixed if the resource table is rebuilt, while the named fields copy whatever R
 * holds when the class is first initialized. No field is a compile-time constant, so none can
 * serve as a switch case label.
 */
package app.item;

public abstract class DrawableRes2
{
    /**
     * Each literal field's name suffix repeats its value; a new literal should keep that pairing
     * so a value can be found by its name.
     */
    public static int drawable_2131231096 = 2131231096;

    public static int drawable_2131231100 = 2131231100;

    public static int drawable_2131231110 = 2131231110;

    public static int drawable_2131231112 = 2131231112;

    public static int drawable_2131231114 = 2131231114;

    public static int drawable_2131231118 = 2131231118;

    public static int drawable_2131231119 = 2131231119;

    public static int drawable_2131231148 = 2131231148;

    public static int drawable_2131231184 = 2131231184;

    public static int drawable_2131231185 = 2131231185;

    public static int drawable_2131231186 = 2131231186;

    public static int drawable_2131231362 = 2131231362;

    public static int drawable_2131231373 = 2131231373;

    public static int drawable_2131231379 = 2131231379;

    public static int drawable_2131231383 = 2131231383;

    public static int drawable_2131231384 = 2131231384;

    public static int drawable_2131231386 = 2131231386;

    public static int drawable_2131231403 = 2131231403;

    public static int drawable_2131231404 = 2131231404;

    public static int drawable_2131231405 = 2131231405;

    public static int drawable_2131231427 = 2131231427;

    public static int drawable_2131231516 = 2131231516;

    public static int drawable_2131231517 = 2131231517;

    public static int drawable_2131231591 = 2131231591;

    /**
     * Named fields point at R.drawable entries; the like, liked and unlike icons are three
     * separate entries, as are the add, added and remove watchlist icons.
     */
    public static int announcementIcon = R.drawable.announcement_icon;
    public static int avatar_placeholder = R.drawable.avatar_placeholder;
    public static int character_first = R.drawable.character_first;
    public static int character_fourth = R.drawable.character_fourth;
    public static int character_second = R.drawable.character_second;
    public static int character_third = R.drawable.character_third;
    public static int ic_like = R.drawable.ic_like;
    public static int ic_liked = R.drawable.ic_liked;
    public static int ic_secrets = R.drawable.ic_secrets;
    public static int ic_share = R.drawable.ic_share;
    public static int ic_store = R.drawable.ic_store;
    public static int ic_store_promo = R.drawable.ic_store_promo;
    public static int ic_unlike = R.drawable.ic_unlike;
    public static int ic_watchlist_add = R.drawable.ic_watchlist_add;
    public static int ic_watchlist_added = R.drawable.ic_watchlist_added;
    public static int ic_watchlist_remove = R.drawable.ic_watchlist_remove;
    /**
     * The two keyboard logo fields refer to different drawables, one for the open state and one
     * for the closed state.
     */
    public static int logoKeyboardClosed = R.drawable.logo_keyboard_closed;
    public static int logoKeyboardOpen = R.drawable.logo_keyboard_open;
    public static int pipe_bottom = R.drawable.pipe_bottom;
    public static int pipe_top = R.drawable.pipe_top;
    public static int toolbar_background = R.drawable.toolbar_background;
}
