/*
 * Binds a link notification. The title and body come from the in-app push content in the
 * attributes, not from the meta the other holders use. The time uses the shared formatter. A click
 * passes the notification id and the meta's extra URL to handler.openUrl, which decides what to
 * open.
 */
package app.notifications.ui;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.item.IdRes;
import app.item.MiscRes;
import app.ui2.NotificationFormatting;

import com.zensavel.legacy.models.NotificationData;

public final class UrlNotificationViewHolder extends NotificationViewHolder {
    private final NotificationHandler handler;
    private final TextView titleText;
    private final TextView bodyText;
    private final TextView timeText;

    public UrlNotificationViewHolder(@NonNull ViewGroup parent, @NonNull NotificationHandler notificationHandler) {
        super(parent, MiscRes.item_notification_url);
        handler = notificationHandler;
        titleText = itemView.findViewById(IdRes.notification_title);
        timeText = itemView.findViewById(IdRes.notification_time);
        bodyText = itemView.findViewById(IdRes.notification_body);
    }

    @Override
    public void bind(@NonNull NotificationData data) {
        super.bind(data);
        // Reads through attributes, notification content and in-app push to reach the title; body
        // below uses the same path.
        titleText.setText(data.getAttributes().getNotificationContent().getInAppPush().getTitle());
        timeText.setText(NotificationFormatting.formatNotifyTime(data, itemView.getContext()));
        bodyText.setText(data.getAttributes().getNotificationContent().getInAppPush().getBody());
        // The URL is read when the click happens and is passed to openUrl without any check.
        itemView.setOnClickListener(v -> handler.openUrl(data.getId(), data.getMeta().getExtraUrl()));
    }
}
