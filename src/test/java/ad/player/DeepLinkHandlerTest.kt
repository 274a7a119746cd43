/*
 * Sends links and one notification through the app's DeepLinkHandler, taken from Koin, and checks
 * which screen each one reaches. The navigator and view objects below turn each callback into a
 * short string in the shared opened list, so one list comparison checks both which callbacks fire
 * and in what order. Routes that need a backend lookup finish later on the main looper, so they
 * are sent one at a time and awaited with awaitOpened before the list is read.
 */
package ad.player

import android.content.Context
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import app.navigation.Navigator
import app.navigation.TabListener
import app.playlist.PlaylistType
import com.google.gson.Gson
import com.zensavel.android.core.corepreferences.data.DebugPrefKeys
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.app.RTApplication
import com.zensavel.legacy.models.NotificationMetadata
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend
import ui.base.BaseFragment

/** Links and notification taps routed by the started app's DeepLinkHandler to the screens they name. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkHandlerTest {

    private val backend = StubBackend.start(0)
    /**
     * Runs as the test instance is built, after backend exists: it sets a fixed ANDROID_ID and
     * turns on the debug server setting with the backend's URL, so anything that later reads these
     * settings reaches that backend.
     */
    private val app = (RuntimeEnvironment.getApplication() as RTApplication).apply {
        Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "test-device")
        preferences().setBoolean(DebugPrefKeys.SP_KEY_SERVER, true)
        preferences().setString(DebugPrefKeys.SP_KEY_SERVER_URL, backend.url())
    }
    /**
     * Every recording callback appends here and the tests compare the whole list, so both order
     * and count matter.
     */
    private val opened = mutableListOf<String>()

    /**
     * Only showItemDetails records anything; a route that ends in openUri or pushFragment leaves
     * no entry.
     */
    private val navigator = object : Navigator {
        override fun openUri(uri: Uri) = Unit
        override fun showItemDetails(itemData: ItemData<*, *>) { opened += "details ${itemData.type} ${itemData.uuid}" }
        override fun pushFragment(baseFragment: BaseFragment, isModal: Boolean) = Unit
    }

    /**
     * Each string records the screen the test expects rather than the callback's name: stop()
     * records watchlist, attachContext records downloads, and setEventListener records the tab.
     */
    private val callback = object : AdPlayerView {
        override fun attachContext(context: Context) { opened += "downloads" }
        override fun loadAdUri(uri: Uri) { opened += "store $uri" }
        override fun playAdUri(uri: Uri) { opened += "browser $uri" }
        override fun setEventListener(tab: TabListener.Tab) { opened += "tab $tab" }
        override fun stop() { opened += "watchlist" }
        // Records the item's uuid along with the comment id that arrives as str.
        override fun onItemSelected(itemData: ItemData<*, *>, str: String?, playlistType: PlaylistType) { opened += "play ${itemData.uuid} comment $str" }
        override fun onItemClick(itemData: ItemData<*, *>) { opened += "stream ${itemData.uuid}" }
        override fun onStreamClick() { opened += "stream over" }
        override fun onFilterSelected(key: String) = Unit
        override fun onSortSelected(key: String) = Unit
        override fun openShows(url: String) { opened += "shows $url" }
        override fun openEpisodes(url: String) { opened += "episodes $url" }
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * Polls at most 200 times, about two seconds. Each round drains the main looper so that posted
     * callbacks run, and returns once count entries exist. If the count is never reached it
     * returns without error, and the following assertEquals shows what did arrive.
     */
    private fun awaitOpened(count: Int) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (opened.size >= count) return
            Thread.sleep(10)
        }
    }

    @Test
    fun linksAndNotificationTapsOpenTheScreensTheyName() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The handler is resolved from the global Koin context set up by the started application,
        // not built here.
        val handler = GlobalContext.get().get<DeepLinkHandler>()
        fun route(link: String) = handler.routeLink(Uri.parse(link), activity, navigator, callback)

        route("https://streamsite.example/series?genre=Comedy")
        route("rt://episodes?sort=new")
        route("rt://live")
        route("rt://my-watchlist")
        route("rt://downloads")
        route("rt://login-as")
        route("rt://")
        route("https://store.example/shirts")
        route("https://elsewhere.example/page")
        assertEquals(
            listOf(
                "shows /api/v1/shows?genre=Comedy", "episodes /api/v1/episodes?sort=new", "tab Live", "watchlist",
                "downloads", "store https://store.example/shirts", "browser https://elsewhere.example/page",
            ),
            opened,
        )

        // These two routes need lookups, so each is awaited before the next is sent. The unknown
        // stream name still records stream over.
        opened.clear()
        route("rt://channel/game-lab")
        awaitOpened(1)
        route("rt://live/no-such-stream")
        awaitOpened(2)
        // nameUUIDFromBytes gives the same UUID for the same bytes every time, so the expected
        // channel id can be computed here from its name.
        val channel = UUID.nameUUIDFromBytes("channel:game-lab".toByteArray()).toString()
        assertEquals(listOf("details CHANNEL $channel", "stream over"), opened)

        opened.clear()
        val episode = UUID.nameUUIDFromBytes("episode:red-harbor-s1e1".toByteArray()).toString()
        // The metadata carries the episode uuid and the comment id c9. Routing it must end in
        // onItemSelected with both values.
        val reply = Gson().fromJson(
            """{"notify.template_token": "someone_replies_to_my_comment", "notify.notification_id": "n1",
               "extra.episode_uuid": "$episode", "extra.comment_uuid": "c9"}""",
            NotificationMetadata::class.java,
        )
        handler.routeNotification(reply, activity, navigator, callback)
        awaitOpened(1)
        assertEquals(listOf("play $episode comment c9"), opened)
    }
}
