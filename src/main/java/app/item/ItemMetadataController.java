/*
 * Holds a DownloadCacheHolder, DownloadSettings and Preferences handed in at construction, kept in
 * final fields for the object's lifetime.
 */
package app.item;

import kotlin.jvm.internal.Intrinsics;

import app.downloads.DownloadCacheHolder;
import app.downloads.DownloadSettings;
import preferences.Preferences;

public final class ItemMetadataController {
    private final DownloadCacheHolder metadataManager;
    private final DownloadSettings downloadManager;
    private final Preferences rtPreferences;

    public ItemMetadataController(DownloadCacheHolder metadataManager, DownloadSettings downloadManager, Preferences rtPreferences) {
        // Each dependency is checked first, so a null argument throws from the constructor before
        // any field is assigned.
        Intrinsics.checkNotNullParameter(metadataManager, "metadataManager");
        Intrinsics.checkNotNullParameter(downloadManager, "downloadManager");
        Intrinsics.checkNotNullParameter(rtPreferences, "rtPreferences");
        this.metadataManager = metadataManager;
        this.downloadManager = downloadManager;
        this.rtPreferences = rtPreferences;
    }
}
