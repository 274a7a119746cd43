package app.res;

/**
 * Keeps drawable resource ids in non-final static fields: four cast notification icons, plus plain
 * and active or unread variants of the live and notifications icons.
 */
public abstract class DrawableIds {
    public static int icon1 = R.drawable.cast_ic_notification_0;
    public static int icon2 = R.drawable.cast_ic_notification_skip_next;
    public static int icon3 = R.drawable.cast_ic_notification_skip_prev;
    public static int icon4 = R.drawable.cast_ic_notification_disconnect;

    public static int liveActiveIcon = R.drawable.live_active_icon;
    public static int liveIcon = R.drawable.live_icon;
    public static int notificationsIcon = R.drawable.notifications_icon;
    public static int notificationsUnreadIcon = R.drawable.notifications_unread_icon;
}
