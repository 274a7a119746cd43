/*
 * Click callbacks used by the notification rows; every row passes the notification id as the first
 * argument.
 */
package app.notifications.ui;

public interface NotificationHandler {
    void openStream(String id, String streamUUID);
    void openUrl(String id, String url);
    void openComment(String id, String episodeUUID, String commentUUID);
}
