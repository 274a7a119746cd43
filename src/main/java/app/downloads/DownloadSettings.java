/*
 * Keeps the given Preferences in a field; the Context argument is accepted but not stored.
 */
package app.downloads;

import android.content.Context;

import preferences.Preferences;

public final class DownloadSettings {
    private final Preferences rtPreferences;

    public DownloadSettings(Context context, Preferences rtPreferences) {
        super();
        this.rtPreferences = rtPreferences;
    }
}
