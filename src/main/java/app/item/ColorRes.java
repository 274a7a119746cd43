/*
 * Exposes four literal numeric ids and three R.menu references as non-final static ints; only the
 * menu fields follow this package's R class.
 */
package app.item;

public abstract class ColorRes
{
    public static int color_2131689474 = 2131689474;

    public static int color_2131689476 = 2131689476;

    public static int color_2131689477 = 2131689477;

    public static int color_2131689478 = 2131689478;

    public static int menu_default = R.menu.menu_default;
    public static int menu_top_level = R.menu.menu_top_level;
    public static int update_password = R.menu.update_password;
}
