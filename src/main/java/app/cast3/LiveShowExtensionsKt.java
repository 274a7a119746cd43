/*
 * Builds Cast media metadata for a live show with Cast's TV-show metadata type. The show title
 * becomes the metadata title and its description becomes the subtitle.
 */
package app.cast3;

import com.google.android.gms.cast.MediaMetadata;
import com.zensavel.android.core.coremodel.model.show.live.LiveShowAttributes;

import kotlin.jvm.internal.Intrinsics;

public abstract class LiveShowExtensionsKt {
    public static final MediaMetadata liveShowToMediaMetadata(LiveShowAttributes attributes) {
        Intrinsics.checkNotNullParameter(attributes, "<this>");
        MediaMetadata metadata = new MediaMetadata(2);
        metadata.putString("com.google.android.gms.cast.metadata.TITLE", attributes.getTitle());
        String description = attributes.getDescription();
        // A missing description is stored as an empty subtitle rather than null.
        if (description == null) {
            description = "";
        }
        metadata.putString("com.google.android.gms.cast.metadata.SUBTITLE", description);
        return metadata;
    }
}
