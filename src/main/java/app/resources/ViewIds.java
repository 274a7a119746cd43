/*
 * Holds fixed integer view ids for player controls, overlay, player view, toolbar, progress and
 * error views.
 */
package app.resources;

public abstract class ViewIds {
    public static int controlsId = 2131362537;

    public static int adOverlayId = 2131362536;

    public static int playerViewId = 2131362238;

    public static int toolbarId = 2131362236;

    public static int progressId = 2131362538;

    public static int errorID = 2131362539;

}
