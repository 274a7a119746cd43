package app.presentation

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.item.AnimRes
import app.item.StringRes2
import app.user.extensions.asUserApp
import app.util2.DeviceUtils
import com.zensavel.android.core.user.coreuser.data.extensions.isAtLeastFreeMember
import startup.AppInitializer
import startup.SessionListener

class AppShortcuts(
    sessionManager: AppInitializer,
    private val context: Context
) : SessionListener {

    // Holds a ShortcutManager on API 25 and above, null otherwise
    private val shortcutManager: Any?

    init {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 -> {
                // Assigned before addDynamicShortcuts runs below, because that method reads this
                // field and would otherwise find no manager to call.
                shortcutManager = context.getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager
                sessionManager.addListener(this)
                // Reads the current user once, as a snapshot. A null value leaves the shortcuts
                // off until onSessionChanged(true) arrives.
                val userData = DeviceUtils.appComponent(context).asUserApp().userRepository().observeCurrentUser().value
                if (userData != null && userData.isAtLeastFreeMember()) {
                    addDynamicShortcuts(context)
                }
            }
            else -> {
                shortcutManager = null
            }
        }
    }

    private fun createShortcut(
            context: Context,
            id: String,
            @StringRes title: Int,
            @DrawableRes drawableRes: Int,
            url: String
    ): ShortcutInfo {
        val text = context.getString(title)
        // The short and long labels share one string, and the intent is a plain ACTION_VIEW on the
        // given URI, so whatever handles that scheme opens it.
        return ShortcutInfo.Builder(context, id)
                .setShortLabel(text)
                .setLongLabel(text)
                .setIcon(Icon.createWithResource(context, drawableRes))
                .setIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                .build()
    }

    private fun addDynamicShortcuts(context: Context) {
        val watchlistShortcut = createShortcut(
            context = context,
            id = "watchlist",
            title = StringRes2.watchlistTitle,
            drawableRes = AnimRes.watchlistIcon,
            url = "rt://my-watchlist"
        )
        val downloadsShortcut = createShortcut(
            context = context,
            id = "downloads",
            title = StringRes2.downloadsTitle,
            drawableRes = AnimRes.downloadsIcon,
            url = "rt://downloads"
        )
        (shortcutManager as? ShortcutManager)?.setDynamicShortcuts(
            listOf(watchlistShortcut, downloadsShortcut)
        )
    }

    private fun removeDynamicShortcuts() {
        // Disables the two ids first, which also reaches copies the user has pinned, then clears
        // the dynamic list. These ids must match the ones used in addDynamicShortcuts.
        val ids = listOf("watchlist", "downloads")
        (shortcutManager as? ShortcutManager)?.disableShortcuts(ids)
        (shortcutManager as? ShortcutManager)?.removeAllDynamicShortcuts()
    }

    override fun onSessionChanged(enabled: Boolean) {
        when {
            enabled -> addDynamicShortcuts(context)
            else -> removeDynamicShortcuts()
        }
    }

    companion object

}
