/*
 * Base row holder for all notification types. The constructor inflates the given layout and finds
 * the unread indicator. bind applies the read/unread look, and subclasses call it before filling
 * their own views.
 */
package app.notifications.ui;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.item.IdRes;
import app.resourceids.ColorIds;
import com.zensavel.legacy.models.NotificationData;

import view.ViewGroupExtensionsKt;

/**
 * Holds the unread indicator, which every subclass layout is expected to contain.
 */
public abstract class NotificationViewHolder extends RecyclerView.ViewHolder {
    private final View unreadIndicator;

    public NotificationViewHolder(@NonNull ViewGroup parent, int resId) {
        super(ViewGroupExtensionsKt.inflate$default(parent, resId, false, 2, null));
        unreadIndicator = itemView.findViewById(IdRes.notification_unread_indicator);
    }

    public void bind(@NonNull NotificationData data) {
        // A null readAt marks the notification as unread, shown by the surface colour and a
        // visible indicator.
        if (data.getAttributes().getReadAt() == null) {
            int surfaceCall = ContextCompat.getColor(itemView.getContext(), ColorIds.colorSurface);
            itemView.setBackgroundColor(surfaceCall);
            unreadIndicator.setVisibility(View.VISIBLE);
        } else {
            itemView.setBackgroundColor(Color.TRANSPARENT);
            // INVISIBLE keeps the indicator's space, so row content stays in place between read
            // and unread states.
            unreadIndicator.setVisibility(View.INVISIBLE);
        }
    }
}
