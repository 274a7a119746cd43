/*
 * Locates offline thumbnails in an offline_thumbnails folder under the app's external files
 * directory; a vod UUID of abc maps to thumb_abc.jpg in that folder.
 */
package app.offline;

import android.app.Application;
import android.net.Uri;

import androidx.core.net.UriKt;

import java.io.File;

public abstract class OfflineThumbnailsKt {
    public static final Uri thumbnailsDirectory(Application application) {
        Uri uriFromFile = Uri.fromFile(new File(application.getExternalFilesDir((String) null), "/offline_thumbnails"));
        return uriFromFile;
    }

    public static final File thumbnailFile(Application application, String vodUuid) {
        return new File(UriKt.toFile(thumbnailsDirectory(application)), "thumb_" + vodUuid + ".jpg");
    }
}
