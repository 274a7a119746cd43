/*
 * Layout resource ids: three as fixed integers and two copied from R.layout.
 */
package app.resources3;

public abstract class LayoutIds {

    public static int layoutLogin = 2131558559;
    public static int layoutWelcome = 2131558594;
    public static int layoutUpsell = 2131558595;


    public static int downloads = R.layout.downloads;
    public static int downloadsSection = R.layout.downloads_section;
}
