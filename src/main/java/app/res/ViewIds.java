package app.res;

/**
 * Collects view resource ids in static fields. The numbered ones point at a progress indicator, a
 * title, a watch button and parts of the cast notification, and the last two point at navigation
 * items.
 */
public abstract class ViewIds {
    public static int viewId1 = R.id.progressIndicator;
    public static int viewId2 = R.id.title;
    public static int viewId3 = R.id.watchButton;
    public static int viewId4 = R.id.cast_notification_content_container;
    public static int viewId5 = R.id.cast_notification_subtitle;
    public static int viewId6 = R.id.cast_notification_title;
    public static int viewId7 = R.id.cast_notification_image;

    public static int navLive = R.id.navigation_live;
    public static int navNotifications = R.id.navigation_my_stuff;
}
