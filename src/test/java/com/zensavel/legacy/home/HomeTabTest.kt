package com.zensavel.legacy.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.home.FeatureObserver
import app.home.HomeAdapter
import app.network4.ApiRepository
import com.zensavel.android.core.coremodel.model.CanonicalLinks
import com.zensavel.android.core.coremodel.model.image.ImageIncludedData
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.item.ItemType
import com.zensavel.android.core.coreretrofit.data.NetworkResource
import com.zensavel.app.R
import com.zensavel.app.RTApplication
import com.zensavel.app.endProcess
import com.zensavel.app.settle
import com.zensavel.app.shown
import com.zensavel.app.startShell
import com.zensavel.app.useBackend
import com.zensavel.legacy.content.UrlFilterFragment
import com.zensavel.legacy.live.chat.view.LiveVideoFragment
import com.zensavel.legacy.show.ShowFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.StubBackend
import java.lang.ref.WeakReference
import java.util.TimeZone

/** Job 14: the Home tab from the shell: the feed's rows, their items opening their screens, pull to refresh. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RTApplication::class)
class HomeTabTest {

    private val backend = StubBackend.start(0)
    private val app = (RuntimeEnvironment.getApplication() as RTApplication).apply { useBackend(backend) }
    private val zone = TimeZone.getDefault().also { TimeZone.setDefault(TimeZone.getTimeZone("America/New_York")) }

    @After
    fun stop() {
        TimeZone.setDefault(zone)
        endProcess()
        backend.stop()
    }

    @Test
    fun theFeedRowsComeFromTheBackendAndOpenTheirItems() {
        ApiRepository.bearerInterceptor = null
        ApiRepository.authenticator = null
        val shell = startShell()
        fun rows() = (shell.shown as HomeFragment).requireView().findViewById<RecyclerView>(R.id.homeRecyclerView)
        fun row(i: Int): View {
            rows().scrollToPosition(i)
            settle()
            return rows().findViewHolderForAdapterPosition(i)!!.itemView
        }
        fun items(i: Int) = row(i).findViewById<RecyclerView>(R.id.carousel_list)
        fun back() {
            shell.onBackPressed()
            settle { shell.shown is HomeFragment }
        }
        // The feed's eight entries, the first one the featured item.
        settle { rows().adapter?.itemCount == 8 && rows().adapter!!.getItemViewType(0) == 0 }
        assertEquals(8, rows().adapter!!.itemCount)
        assertEquals(0, rows().adapter!!.getItemViewType(0))

        // A featured source that answers an empty list (nothing featured) leaves the rows as they are.
        val entry = ItemData("feed-1", ItemType.FEED_ENTRY, Unit, Unit, CanonicalLinks("/"), ImageIncludedData(null))
        FeatureObserver(entry, rows().adapter as HomeAdapter, WeakReference(null), WeakReference(null)).onChanged(NetworkResource.success(emptyList()))
        assertEquals(8, rows().adapter!!.itemCount)

        // A show of the Gaming row opens its show page.
        items(5).getChildAt(0).performClick()
        settle { shell.shown is ShowFragment }
        assertEquals("Pixel Pushers", (shell.shown as ShowFragment).screenTitle)
        back()

        // "View all" on Latest Episodes opens the episodes list at the row's link.
        row(3).performClick()
        settle { shell.shown is UrlFilterFragment }
        assertEquals("/api/v1/episodes?order=desc", shell.shown.requireArguments().getString("extra_key_url"))
        back()

        // Pull to refresh fetches the feed again: new rows, and the spinner stops.
        val latest = items(3).adapter
        val refresh = (shell.shown as HomeFragment).requireView().findViewById<SwipeRefreshLayout>(R.id.homeRefreshLayout)
        refresh.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        settle { !refresh.isRefreshing && items(3).adapter !== latest }
        assertFalse(refresh.isRefreshing)
        assertNotSame(latest, items(3).adapter)
        assertEquals(10, items(3).adapter!!.itemCount)

        // The live row's scheduled show (Fridays, 7:00PM CT) gives its day and time in the device's zone.
        fun tile(i: Int) = items(2).run { scrollToPosition(i); settle(); findViewHolderForAdapterPosition(i)!!.itemView }
        val scheduled = tile(1)
        assertEquals("Fridays", scheduled.findViewById<TextView>(R.id.live_show_day).text.toString())
        assertTrue(scheduled.findViewById<TextView>(R.id.live_show_time).text.startsWith("8:00"))

        // The live row's linear stream opens the live stream screen (with its player).
        tile(0).performClick()
        settle { shell.supportFragmentManager.fragments.any { it is LiveVideoFragment && it.isVisible } }
        assertEquals(true, shell.supportFragmentManager.fragments.any { it is LiveVideoFragment && it.isVisible })
    }
}
