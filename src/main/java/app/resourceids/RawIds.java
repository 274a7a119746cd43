/*
 * Holds four literal raw resource ids and three layout ids read from R.layout, all in reassignable
 * static fields.
 */
package app.resourceids;

import com.zensavel.app.R;

public abstract class RawIds {
    public static int raw1 = 2131558531;
    public static int raw2 = 2131558532;
    public static int raw3 = 2131558586;
    public static int raw4 = 2131558735;

    public static int fragment_web_view = R.layout.fragment_web_view;
    public static int promptDialog = R.layout.prompt_dialog;
    public static int promptOption = R.layout.prompt_option;
}
