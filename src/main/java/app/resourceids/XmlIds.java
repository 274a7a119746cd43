/*
 * Holds one literal xml resource id and two menu ids taken from R.menu.
 */
package app.resourceids;

import com.zensavel.app.R;

public abstract class XmlIds {
    public static int xml1 = 2131689472;

    public static int menu_promotion = R.menu.menu_promotion;
    public static int web_view_menu = R.menu.web_view_menu;
}
