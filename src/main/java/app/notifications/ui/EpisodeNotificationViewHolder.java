/*
 * Binds episode and live-stream notifications, which share one row layout. The template token
 * picks the headline, the subtitle source and the click target. An EPISODE token opens the comment
 * view for the episode with no comment id. A LIVE token opens the stream. Time, episode name and
 * media image are filled after the switch for every token, including a null one.
 */
package app.notifications.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.item.IdRes;
import app.item.MiscRes;
import app.item.StringRes2;
import app.ui2.NotificationFormatting;
import resourceid.DrawableIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zensavel.legacy.models.NotificationData;
import com.zensavel.legacy.models.NotificationModelsKt;

public final class EpisodeNotificationViewHolder extends NotificationViewHolder {
    /**
     * Receives clicks as openComment for episodes or openStream for live events.
     */
    private final NotificationHandler handler;
    private final TextView titleText;
    private final ImageView mediaImage;
    private final TextView timeText;
    private final TextView subtitleText;
    private final TextView episodeNameText;

    public EpisodeNotificationViewHolder(@NonNull ViewGroup parent, @NonNull NotificationHandler notificationHandler) {
        super(parent, MiscRes.item_notification_episode);
        handler = notificationHandler;
        titleText = itemView.findViewById(IdRes.notification_action);
        mediaImage = itemView.findViewById(IdRes.notification_image);
        timeText = itemView.findViewById(IdRes.notification_time);
        subtitleText = itemView.findViewById(IdRes.notification_title);
        episodeNameText = itemView.findViewById(IdRes.notification_episode_name);
    }

    @Override
    public void bind(@NonNull NotificationData data) {
        super.bind(data);
        // A null token only clears the headline.
        if (data.getMeta().getNotifyTemplateToken() == null) {
            titleText.setText(null);
        } else {
            switch (data.getMeta().getNotifyTemplateToken()) {
                case EPISODE:
                    titleText.setText(StringRes2.notification_new_episode);
                    // For episodes the subtitle is the show name; for live events it is the stream
                    // event name.
                    subtitleText.setText(data.getMeta().getExtraShowName());
                    // The episode UUID is read at click time, and a missing one makes the click do
                    // nothing. The comment id is null because the target is the episode itself.
                    itemView.setOnClickListener(v -> {
                        final String uuid = data.getMeta().getExtraEpisodeUUID();
                        if (uuid != null) {
                            handler.openComment(data.getId(), uuid, null);
                        }
                    });
                    break;
                case LIVE:
                    titleText.setText(StringRes2.notification_live);
                    subtitleText.setText(data.getMeta().getExtraStreamEventName());
                    // Same click-time check as the episode case, but it uses the stream UUID and
                    // calls openStream.
                    itemView.setOnClickListener(v -> {
                        final String uuid = data.getMeta().getExtraStreamUUID();
                        if (uuid != null) {
                            handler.openStream(data.getId(), uuid);
                        }
                    });
                    break;
                // Unknown tokens clear the headline only.
                default:
                    titleText.setText(null);
                    break;
            }
        }
        timeText.setText(NotificationFormatting.formatNotifyTime(data, itemView.getContext()));
        // The episode name is set whatever the token, so live rows show it too.
        episodeNameText.setText(data.getMeta().getExtraEpisodeName());
        loadMediaImage(itemView.getContext(), NotificationModelsKt.getMediaImage(data.getMeta()));
    }

    /**
     * A usable context and URL make the image visible and load it with a placeholder. Otherwise
     * the image is set to GONE, so it takes no layout space.
     */
    private void loadMediaImage(Context context, String url) {
        if (context != null && url != null) {
            // Visibility is reset here because a reused row may have been set to GONE by an
            // earlier bind.
            mediaImage.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(url)
                    .apply(new RequestOptions().placeholder(DrawableIds.placeholderImage))
                    .into(mediaImage);
        } else {
            mediaImage.setVisibility(View.GONE);
        }
    }
}
