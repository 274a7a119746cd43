/*
 * Loads a season's episodes through the app's UrlVodViewModel, builds an UpNextAdapter around
 * them, and feeds it download states. An AdapterDataObserver records each changed position, so the
 * test can count how many row updates each state causes. Position 0 is the auto-play row and the
 * episodes follow. With this season loaded the adapter has 5 items, and Tidewater is at position
 * 2.
 */
package app.upnext

import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feed.ItemSelectionListener
import app.home.AppState
import app.item.IdRes
import app.item.ItemStateStore
import app.item.ui.ItemOptionsHandler
import app.playlist.PlaylistType
import app.repository.CatalogueBackend
import app.state.ItemDownloadCallback
import com.brightcove.player.model.Video
import com.zensavel.android.core.brightcove.corebrightcove.data.DownloadState
import com.zensavel.android.core.corepreferences.data.prefs.BooleanPreference
import com.zensavel.app.RTApplication
import java.lang.ref.WeakReference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import preferences.PreferenceStore
import ui.pagination.PaginatedAdapter
import viewmodels.UrlVodViewModel

/**
 * Up next (job 21): a season's episodes from the started app's UrlVodViewModel under the auto-play
 * row; a download's state reaches its episode's row by title, once per change, and one that comes
 * before any episode is dropped.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RTApplication::class)
class UpNextAdapterTest {

    /**
     * Starts the app on its backend. stop() runs after each test and also stops Koin.
     */
    private val backend = CatalogueBackend()

    @After
    fun stop() = backend.stop()

    @Test
    fun episodesFollowTheAutoPlayRowAndDownloadsReachTheirRow() {
        val vodItems = backend.get<UrlVodViewModel>().getVODItems("/api/v1/seasons/red-harbor-season-1/episodes?order=asc")
        // Waits until the LiveData's data is non-null.
        val episodes = backend.await(vodItems) { it.data != null }.data!!
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        // Most arguments are no-op listeners or empty stores. episodes[0] is the first episode in
        // the ascending order requested above.
        val adapter = UpNextAdapter(
            object : PaginatedAdapter.OnEndReachedListener { override fun onEndReached() {} },
            ItemSelectionListener { _, _, _ -> },
            ItemOptionsHandler(activity),
            ItemStateStore(),
            AppState(null),
            ItemDownloadCallback { _, _, _ -> },
            BooleanPreference("auto_play", 0, 0),
            PreferenceStore(),
            episodes[0],
            PlaylistType.Default,
            WeakReference(null)
        )
        val changed = mutableListOf<Int>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) { changed += positionStart }
        })
        // Builds a download state whose video id and name are both the given title; rows are
        // matched by this title.
        fun state(name: String, code: Int?) = DownloadState(Video(mapOf("id" to name, "name" to name)), statusCode = code)

        // Sent before setEpisodes, when no row exists. It is not kept, which is why the first
        // Tidewater 1 after loading still counts as a change.
        adapter.onDownloadStateChanged(state("Tidewater", 1))
        adapter.setEpisodes(episodes)
        assertEquals(5, adapter.itemCount)
        changed.clear()
        // The first 1 changes position 2, the repeated 1 does not, 2 does, and Elsewhere matches
        // no row, giving [2, 2].
        adapter.onDownloadStateChanged(state("Tidewater", 1))
        adapter.onDownloadStateChanged(state("Tidewater", 1))
        adapter.onDownloadStateChanged(state("Tidewater", 2))
        adapter.onDownloadStateChanged(state("Elsewhere", 1))
        assertEquals(listOf(2, 2), changed)

        val parent = FrameLayout(activity)
        // View type 0 at position 0 is the auto-play row. Position 2 is created and bound as an
        // episode row.
        assertEquals(0, adapter.getItemViewType(0))
        val row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(2))
        adapter.onBindViewHolder(row, 2)
        // Reads the title from the vodTitle view of the bound row.
        assertEquals("Tidewater", row.itemView.findViewById<TextView>(IdRes.vodTitle).text.toString())
        assertTrue(row is app.state.VodItemViewHolder)
    }
}
