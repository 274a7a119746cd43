/*
 * Stores, finds, lists and deletes JPEG thumbnails for offline videos in a thumbnails directory
 * resolved from the application. A single shared instance logs each call. saveThumbnail creates
 * the directory when needed and writes thumb_<uuid>.jpg. getThumbnail and deleteThumbnail resolve
 * a uuid's file through the thumbnail helper, and vodUuidFromThumbnailPath turns such a path back
 * into the uuid. Listing reads the directory's entries directly, so it returns every file there,
 * not only thumbnails.
 */
package app.offline2;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.core.net.UriKt;

import kotlin.collections.CollectionsKt;

import app.offline.OfflineThumbnailsKt;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import logging2.Logger2;
import logging2.Logger4;

import kotlin.text.StringsKt;

/** Manages the thumbnail files of offline videos. */

public final class OfflineVideoFileManager {

    /**
     * Shared instance; the private constructor logs one debug line when it is created.
     */
    public static final OfflineVideoFileManager INSTANCE = new OfflineVideoFileManager();

    private OfflineVideoFileManager() {

        Logger2 logger2 = Logger4.INSTANCE;
        Logger2.LoggerCompanion.debug$default(logger2, "init()", "OfflineVideoFileManager", false, 4, null);
    }

    /**
     * Returns whether the file still exists after the delete attempt. False means either it is
     * gone or no file was resolved; the boolean from File.delete is not consulted.
     */
    public final boolean deleteThumbnail(Application application, String vodUuid) {

        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(vodUuid, "vodUuid");
        Logger2 logger2 = Logger4.INSTANCE;
        StringBuilder sb2 = new StringBuilder();
        sb2.append("deleteThumbnail() vodUuid: ");
        sb2.append(vodUuid);
        Logger2.LoggerCompanion.debug$default(logger2, sb2.toString(), "OfflineVideoFileManager", false, 4, null);
        File thumbnail = getThumbnail(application, vodUuid);
        if (thumbnail != null) {
            thumbnail.delete();
        }
        return thumbnail != null ? thumbnail.exists() : false;
    }

    /**
     * Returns null when the uuid is null or the helper yields no file. Whether the file exists on
     * disk is not checked here.
     */
    public final File getThumbnail(Application appContext, String str) {
        File thumbnailFile;
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Logger2 logger2 = Logger4.INSTANCE;
        Logger2.LoggerCompanion.debug$default(logger2, "getThumbnail()", "OfflineVideoFileManager", false, 4, null);
        File file = null;
        if (str != null) {
            thumbnailFile = OfflineThumbnailsKt.thumbnailFile(appContext, str);
        } else {
            thumbnailFile = null;
        }
        if (thumbnailFile != null) {
            file = thumbnailFile;
        }
        return file;
    }

    /**
     * File.listFiles returns null when the path is not a directory or cannot be read. The empty
     * array is returned only when the path string itself is null.
     */
    public final File[] listThumbnailFiles(File file, Application appContext) {
        Intrinsics.checkNotNullParameter(file, "<this>");
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        String path = OfflineThumbnailsKt.thumbnailsDirectory(appContext).getPath();
        return path != null ? new File(path).listFiles() : new File[0];
    }

    /**
     * Writes the bitmap at full JPEG quality to thumb_<uuid>.jpg. FileOutputStream truncates any
     * existing file of that name, so the old thumbnail is replaced. A null uuid produces the name
     * thumb_null.jpg.
     */
    public final Object saveThumbnail(Application application, String str, Bitmap image, Continuation<? super Unit> continuation) {
        try {
            Logger2 logger2 = Logger4.INSTANCE;
            Logger2.LoggerCompanion.debug$default(logger2, "saveThumbnail() vodUuid: " + str, "OfflineVideoFileManager", false, 4, null);
            File file = UriKt.toFile(OfflineThumbnailsKt.thumbnailsDirectory(application));
            // mkdirs also creates missing parent directories. Its result is not checked, so a
            // failure shows up as the FileOutputStream error below.
            if (!file.exists()) {
                file.mkdirs();
            }
            StringBuilder sb2 = new StringBuilder();
            sb2.append("thumb_");
            sb2.append(str);
            sb2.append(".jpg");
            File file2 = new File(file, sb2.toString());
            FileOutputStream outputStream = new FileOutputStream(file2);
            try {
                image.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Takes the segment after the last "/", then strips a leading thumb_ and a trailing .jpg, so
     * "/x/thumbs/thumb_ab12.jpg" gives "ab12". The guard only checks that thumb_ appears somewhere
     * in the string before splitting.
     */
    public final String vodUuidFromThumbnailPath(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        if (!StringsKt.contains(str, "thumb_", false)) {
            throw new IllegalStateException("Attempting to call thumbnailPathTOVodUuid on a non thumbnail String.");
        }
        return StringsKt.removeSuffix(StringsKt.removePrefix((String) CollectionsKt.last(StringsKt.split(str, new String[]{"/"}, false, 0)), "thumb_"), ".jpg");
    }

    /**
     * Copies the listed entries into a new list and logs each absolute path. When listing returns
     * null, the result is an empty list rather than null.
     */
    public final List<File> getAllThumbnails(Application appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Logger2.LoggerCompanion.debug$default(Logger4.INSTANCE, "getAllThumbnails()", "OfflineVideoFileManager", false, 4, null);
        File[] files = listThumbnailFiles(UriKt.toFile(OfflineThumbnailsKt.thumbnailsDirectory(appContext)), appContext);
        List<File> list = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                Logger2.LoggerCompanion.debug$default(Logger4.INSTANCE, "getAllThumbnails() " + file.getAbsolutePath(), "OfflineVideoFileManager", false, 4, null);
                list.add(file);
            }
        }
        return list;
    }

    /** Rethrows any throwable, checked ones included, without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original object is thrown as is. The
        // RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
