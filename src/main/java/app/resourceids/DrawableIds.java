/*
 * Collects drawable resource ids: fifteen numbered fields fixed to literal integers, and seven
 * named fields copied from the generated R class when the class is initialised.
 */
package app.resourceids;

import com.zensavel.app.R;

public abstract class DrawableIds {
    public static int drawable1 = 2131230874;
    public static int drawable2 = 2131230877;
    public static int drawable3 = 2131231107;
    public static int drawable4 = 2131231123;
    public static int drawable5 = 2131231128;
    public static int drawable6 = 2131231193;
    public static int drawable7 = 2131231381;
    public static int drawable8 = 2131231387;
    public static int drawable9 = 2131231510;
    public static int drawable10 = 2131231511;
    public static int drawable11 = 2131231512;
    public static int drawable12 = 2131231513;
    public static int drawable13 = 2131231514;
    public static int drawable14 = 2131231515;
    public static int drawable15 = 2131231572;

    /**
     * These named fields take their values from R at class initialisation, so they follow the
     * resource build, while the numbered ones above keep their literal values.
     */
    public static int FIRST_TAB_ICON = R.drawable.first_tab_icon;
    public static int deleteIcon = R.drawable.delete_icon;
    public static int ic_back = R.drawable.ic_back;
    public static int invalidIndicator = R.drawable.invalid_indicator;
    public static int logo = R.drawable.logo;
    public static int navigationIcon = R.drawable.navigation_icon;
    public static int validIndicator = R.drawable.valid_indicator;
}
