/*
 * Contract for an object that supplies the app's Preferences instance.
 */
package com.zensavel.android.core.corepreferences.data;

import preferences.Preferences;

public interface PreferencesApp {
    Preferences preferences();
}
