package navigator;

import app.navigation.Navigator;

import com.zensavel.android.feature.ondemand.ui.downloads.DownloadsFragment;

/**
 * Navigation out of the offline home screen.
 */
public final class OfflineNavigator {

    /** Pushes the downloads screen onto the host's current tab. */
    public final void navigateToDownloads(Navigator navigator) {
        navigator.pushFragment2(DownloadsFragment.Companion.newInstance(), false);
    }
}
