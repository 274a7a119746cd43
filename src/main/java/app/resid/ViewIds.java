/*
 * Static int view IDs held as fixed numbers. The fields are not final, so any code can reassign
 * them at runtime.
 */
package app.resid;

public abstract class ViewIds {

    public static int buttonPlay = 2131361869;
    public static int imageCover = 2131362003;
    public static int textTitle = 2131362007;
    public static int progressBar = 2131362481;
    public static int listItems = 2131362482;
    public static int labelDuration = 2131362483;
    public static int iconDownload = 2131362484;
    public static int rowContainer = 2131362485;
}
