// Stand-in for the Google Cast framework (play-services-cast-framework), which is not served: the
// media notification the framework shows while the session's receiver holds media. It gives the
// media's title, and a tap opens the activity that the app's NotificationOptions name. It goes when
// the media or the session ends.
package com.google.android.gms.cast.framework;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * Reposts one ongoing notification under a fixed id on every metadata update, replacing the last,
 * or cancels it; unlike the Cast SDK's notification it has no playback buttons or artwork.
 */
final class MediaNotification extends RemoteMediaClient.Callback {
    static final int ID = 0xCA57;
    private static final String CHANNEL = "cast_media";

    private final CastContext castContext;
    private final RemoteMediaClient client;

    MediaNotification(CastContext castContext, RemoteMediaClient client) {
        this.castContext = castContext;
        this.client = client;
    }

    static void cancel(CastContext castContext) {
        castContext.context.getSystemService(NotificationManager.class).cancel(ID);
    }

    @Override
    public void onMetadataUpdated() {
        MediaStatus status = client.getMediaStatus();
        MediaInfo media = status == null ? null : status.getMediaInfo();
        CastMediaOptions options = castContext.getCastOptions().getCastMediaOptions();
        if (media == null || options == null || options.getNotificationOptions() == null) {
            cancel(castContext);
            return;
        }
        String target = options.getNotificationOptions().getTargetActivityClassName();
        NotificationManager manager = castContext.context.getSystemService(NotificationManager.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Cast", NotificationManager.IMPORTANCE_LOW));
        }
        Intent open = new Intent().setClassName(castContext.context, target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MediaMetadata metadata = media.getMetadata();
        manager.notify(ID, new NotificationCompat.Builder(castContext.context, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(metadata == null ? null : metadata.getString(MediaMetadata.KEY_TITLE))
                .setContentIntent(PendingIntent.getActivity(castContext.context, 0, open, PendingIntent.FLAG_IMMUTABLE))
                .setOngoing(true)
                .build());
    }
}
