/*
 * Binds a comment notification into a list row and sends row clicks to the shared
 * NotificationHandler. The constructor inflates the comment layout through the base class and
 * caches the child views. Each bind first applies the read/unread styling from
 * NotificationViewHolder. It then chooses the action text from the template token and replaces the
 * click listener. Finally it fills the author, tier badge, time, body and avatar from the
 * notification's meta.
 */
package app.notifications.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.extensions2.TextExtensionsKt;
import app.item.DrawableRes2;
import app.item.IdRes;
import app.item.MiscRes;
import app.item.StringRes2;
import app.ui2.NotificationFormatting;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zensavel.legacy.models.NotificationData;
import com.zensavel.legacy.models.NotificationModelsKt;

public final class CommentNotificationViewHolder extends NotificationViewHolder {
    /**
     * Receives the row click as an openComment call.
     */
    private final NotificationHandler handler;
    private final ImageView avatarImage;
    private final TextView actionText;
    private final TextView titleText;
    private final ImageView badgeImage;
    private final TextView timeText;
    private final TextView bodyText;
    public CommentNotificationViewHolder(@NonNull ViewGroup parent, @NonNull NotificationHandler notificationHandler) {
        super(parent, MiscRes.item_notification_comment);
        handler = notificationHandler;
        avatarImage = itemView.findViewById(IdRes.notification_avatar);
        titleText = itemView.findViewById(IdRes.notification_author);
        badgeImage = itemView.findViewById(IdRes.notification_tier_badge);
        timeText = itemView.findViewById(IdRes.notification_time);
        actionText = itemView.findViewById(IdRes.notification_action);
        bodyText = itemView.findViewById(IdRes.notification_body);
    }

    @Override
    public void bind(@NonNull NotificationData data) {
        super.bind(data);
        // Rows are reused by RecyclerView, so a missing token must clear the text; otherwise the
        // previous notification's action line would remain.
        if (data.getMeta().getNotifyTemplateToken() == null) {
            actionText.setText(null);
        } else {
            switch (data.getMeta().getNotifyTemplateToken()) {
                // Only mention and reply tokens produce a label; every other token clears it in
                // the default branch below.
                case COMMENT_MENTION:
                    actionText.setText(StringRes2.notification_comment_mention);
                    break;
                case COMMENT_REPLY:
                    actionText.setText(StringRes2.notification_comment_reply);
                    break;
                default:
                    actionText.setText(null);
                    break;
            }
        }
        // The listener is replaced on every bind, so it always refers to the current data. The
        // episode UUID is read when the click happens; without it the click does nothing. The
        // comment UUID is passed on unchecked and may be null.
        itemView.setOnClickListener(v -> {
            final String uuid = data.getMeta().getExtraEpisodeUUID();
            if (uuid != null) {
                handler.openComment(data.getId(), uuid, data.getMeta().getExtraCommentUUID());
            }
        });
        // The author's username is inserted into a format string resource, not shown raw.
        titleText.setText(itemView.getContext().getString(StringRes2.notification_author_format, NotificationModelsKt.getAuthorUsername(data.getMeta())));
        showTierBadge(NotificationModelsKt.getAuthorTier(data.getMeta()));
        timeText.setText(NotificationFormatting.formatNotifyTime(data, itemView.getContext()));
        bodyText.setText(NotificationModelsKt.getCommentBody(data.getMeta()));
        loadAvatar(itemView.getContext(), NotificationModelsKt.getAuthorAvatar(data.getMeta()));
    }

    /**
     * Loads the avatar with Glide as a circle crop, showing the placeholder while it loads. A null
     * context or URL sets the placeholder directly, so a reused row does not keep the previous
     * author's picture.
     */
    private void loadAvatar(Context context, String url) {
        if (context != null && url != null) {
            Glide.with(context)
                    .load(url)
                    .apply(RequestOptions.circleCropTransform())
                    .apply(new RequestOptions().placeholder(DrawableRes2.avatar_placeholder))
                    .into(avatarImage);
        } else {
            avatarImage.setImageResource(DrawableRes2.avatar_placeholder);
        }
    }

    /**
     * TextExtensionsKt.toTabId turns the tier string into a drawable id or null. A null tier or a
     * null id clears the badge, so the row shows no badge instead of a stale one.
     */
    private void showTierBadge(String tier) {
        if (tier != null) {
            Integer badge = TextExtensionsKt.toTabId(tier);
            if (badge == null) {
                badgeImage.setImageDrawable(null);
            } else {
                badgeImage.setImageResource(badge);
            }
        } else {
            badgeImage.setImageDrawable(null);
        }
    }
}
