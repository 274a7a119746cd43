/*
 * Preference keys for download location, Wi-Fi-only downloading and download quality, held as
 * string constants on a singleton whose constructor is private.
 */
package com.zensavel.android.core.corepreferences.data;

public final class DownloadPrefKeys {

    public static final DownloadPrefKeys INSTANCE = new DownloadPrefKeys();

    public static final String SP_KEY_DOWNLOAD_LOCATION = "download_location";

    public static final String SP_KEY_DOWNLOAD_OVER_WIFI_ONLY = "download_over_wifi_only";

    public static final String SP_KEY_DOWNLOAD_QUALITY = "download_quality";

    private DownloadPrefKeys() {
    }
}
