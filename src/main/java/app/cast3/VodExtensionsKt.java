/*
 * Builds Cast metadata for a video-on-demand item with Cast's movie metadata type. It stores the
 * title, the description as subtitle, and the item's number as the episode number.
 */
package app.cast3;

import com.google.android.gms.cast.MediaMetadata;
import com.zensavel.android.core.coremodel.model.vod.VODAttributes;

import kotlin.jvm.internal.Intrinsics;

public abstract class VodExtensionsKt {
    public static final MediaMetadata vodToMediaMetadata(VODAttributes attributes) {
        Intrinsics.checkNotNullParameter(attributes, "<this>");
        MediaMetadata metadata = new MediaMetadata(1);
        metadata.putString("com.google.android.gms.cast.metadata.TITLE", attributes.getTitle());
        metadata.putString("com.google.android.gms.cast.metadata.SUBTITLE", attributes.getDescription());
        metadata.putInt("com.google.android.gms.cast.metadata.EPISODE_NUMBER", attributes.getNumber());
        return metadata;
    }
}
