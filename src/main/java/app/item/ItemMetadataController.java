package app.item;

import jk.s;

import app.downloads.DownloadCacheHolder;
import app.downloads.DownloadSettings;
import preferences.Preferences;

public final class ItemMetadataController {
    private final DownloadCacheHolder metadataManager;
    private final DownloadSettings downloadManager;
    private final Preferences rtPreferences;

    /**
     * Stores the three collaborators exactly as given. The fields are final, so they cannot be
     * replaced after construction.
     */
    public ItemMetadataController(DownloadCacheHolder metadataManager, DownloadSettings downloadManager, Preferences rtPreferences) {
        s.f(metadataManager, "metadataManager");
        s.f(downloadManager, "downloadManager");
        s.f(rtPreferences, "rtPreferences");
        this.metadataManager = metadataManager;
        this.downloadManager = downloadManager;
        this.rtPreferences = rtPreferences;
    }
}
