package app.preferences3;

import android.app.Application;

import com.zensavel.android.core.corepreferences.data.PreferencesApp;

public abstract class ApplicationExtensionsKt {

    /**
     * Throws IllegalStateException, not ClassCastException, when the application lacks
     * PreferencesApp; a null argument also throws, since instanceof is false for null.
     */
    public static final PreferencesApp asPreferencesApp(android.app.Application $this$asPreferencesApp) {
        java.lang.Object object = null;
        if ($this$asPreferencesApp instanceof PreferencesApp) {
            object = (PreferencesApp) $this$asPreferencesApp;
        } else {
            throw new java.lang.IllegalStateException("ApplicationExtensions.TAGS: Attempting to cast Application to PreferencesApp when the Application is not an instance of PreferencesApp.");
        }
        return (PreferencesApp) object;
    }

}
