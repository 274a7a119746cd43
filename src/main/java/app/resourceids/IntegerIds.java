/*
 * Holds two literal resource ids and two font ids read from R.font.
 */
package app.resourceids;

import com.zensavel.app.R;

public abstract class IntegerIds {
    public static int integer1 = 2131296258;
    public static int integer2 = 2131296259;

    public static int highlightFont = R.font.highlight_font;
    public static int listFont = R.font.list_font;
}
