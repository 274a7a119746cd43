package navigator

import app.navigation.Navigator
import com.zensavel.android.feature.ondemand.ui.downloads.DownloadsFragment

/** Opens the downloads screen on the host's navigator (the offline screen's and My Stuff's downloads rows). */
class OfflineNavigator {
    fun navigateToDownloads(navigator: Navigator) {
        navigator.pushFragment(DownloadsFragment.newInstance())
    }
}
