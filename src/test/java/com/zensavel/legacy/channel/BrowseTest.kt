/*
 * Drives the shell through the browsing screens: a channel page, a show page with its seasons and
 * menu, filtering and sorting a show grid, and search. Each test gets its own StubBackend and
 * points the app at it. The shell starts lazily on first use, after the shared bearer interceptor
 * and authenticator are cleared. Helpers wait for a list's rows, read show titles from thumbnail
 * descriptions, pick prompt options by their text and move pagers to a page. The tests check item
 * counts and titles against what the backend serves, and stop ends the process state after each
 * test.
 */
package com.zensavel.legacy.channel

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.network4.ApiRepository
import com.zensavel.app.R
import com.zensavel.app.RTActivity
import com.zensavel.app.RTApplication
import com.zensavel.app.endProcess
import com.zensavel.app.settle
import com.zensavel.app.shown
import com.zensavel.app.startShell
import com.zensavel.app.tab
import com.zensavel.app.useBackend
import com.zensavel.legacy.channel.list.ChannelListFragment
import com.zensavel.legacy.content.UrlFilterFragment
import com.zensavel.legacy.prompt.PromptDialog
import com.zensavel.legacy.show.SeasonsFragment
import com.zensavel.legacy.show.ShowFragment
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.zensavel.legacy.home.HomeFragment
import com.zensavel.legacy.search.SearchQueryFragment
import java.time.Duration
import java.util.UUID
import org.robolectric.Shadows.shadowOf
import com.zensavel.legacy.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.StubBackend

/** Jobs 15-18 from the shell: channels, a show page, filter and sort, search. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RTApplication::class)
class BrowseTest {

    private val backend = StubBackend.start(0)
    private val app = (RuntimeEnvironment.getApplication() as RTApplication).apply { useBackend(backend) }
    /**
     * Because of by lazy, the shell is only built when a test first reads it, so the clearing and
     * startShell run inside the test, after the app has been pointed at the backend.
     */
    private val shell: RTActivity by lazy {
        ApiRepository.bearerInterceptor = null
        ApiRepository.authenticator = null
        startShell()
    }

    @After
    fun stop() {
        endProcess()
        backend.stop()
    }

    /** The list of a screen (or its page), once its rows have come. */
    private fun list(screen: Fragment, id: Int = R.id.list_swipe_data): RecyclerView {
        // Elvis binds tighter than >, so a missing view, list or adapter counts as zero rows and
        // the wait goes on. settle gives up after 15 s without failing, which leaves the asserts
        // to fail.
        settle { screen.view?.findViewById<RecyclerView>(id)?.adapter?.itemCount ?: 0 > 0 }
        return screen.requireView().findViewById(id)
    }

    /** The show titles a show grid shows. */
    private fun shows(list: RecyclerView) = list.children.map { it.findViewById<ImageView>(R.id.thumbnail).contentDescription.toString() }.toList()

    /** Picks an option of the open prompt (a bottom sheet) by its text. */
    private fun pick(option: String) {
        // The prompt is looked up with its class name as the tag, and the cast fails if no prompt
        // is open.
        val prompt = shell.supportFragmentManager.findFragmentByTag(PromptDialog::class.java.name) as PromptDialog
        prompt.requireDialog().findViewById<LinearLayout>(R.id.option_list).children
            .first { it.findViewById<TextView>(R.id.option_text).text == option }.performClick()
        // The settle after the click lets the pick take effect before the caller checks anything.
        settle()
    }

    private fun page(pager: ViewPager, i: Int): Fragment {
        pager.currentItem = i
        settle()
        // Once the pager has moved and settled, instantiateItem hands back the fragment already
        // made for that page rather than a new one.
        return (pager.adapter as androidx.fragment.app.FragmentStatePagerAdapter).instantiateItem(pager, i) as Fragment
    }

    /**
     * Name-based UUIDs mean a reference string gives the same id on every run, so it can be
     * compared with item uuids.
     */
    private fun uuid(ref: String) = UUID.nameUUIDFromBytes(ref.toByteArray()).toString()

    @Test
    fun aChannelShowsItsFeaturedEpisodeAndItsEpisodesAndShows() {
        shell.tab(com.zensavel.legacy.R.id.navigation_channels)
        val channels = list(shell.shown as ChannelListFragment)
        assertEquals(3, channels.adapter!!.itemCount)
        // getChildAt counts laid-out rows, so this taps the second row on screen.
        channels.getChildAt(1).performClick()
        settle { shell.shown is ChannelFragment }
        val channel = shell.shown as ChannelFragment
        // Game Lab's featured episode heads the page.
        settle { channel.itemData != null }
        assertEquals(uuid("episode:pixel-pushers-s2e3"), channel.itemData!!.uuid)
        assertEquals(View.VISIBLE, channel.requireView().findViewById<View>(R.id.featured_layout).visibility)
        // Its pager: the channel's episodes, then its shows.
        val pager = channel.requireView().findViewById<ViewPager>(R.id.view_pager)
        assertEquals(listOf("Recent", "Series"), (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() })
        // The Recent page lists nine episodes.
        assertEquals(9, list(page(pager, 0)).adapter!!.itemCount)
        val series = page(pager, 1) as UrlFilterFragment
        settle { series.childFragmentManager.fragments.isNotEmpty() }
        // The Series page shows its grid in a child fragment of UrlFilterFragment, which can be
        // reached only once that child exists.
        assertEquals(listOf("Pixel Pushers", "Speedrun Stories"), shows(list(series.childFragmentManager.fragments.single())))
    }

    @Test
    fun aShowPageSwitchesSeasonsHasBonusFeaturesAndItsMenu() {
        shell.tab(com.zensavel.legacy.R.id.navigation_channels)
        // This is the first channel on screen, and the first show on its Series page is Red
        // Harbor.
        list(shell.shown as ChannelListFragment).getChildAt(0).performClick()
        settle { shell.shown is ChannelFragment }
        val series = page((shell.shown as ChannelFragment).requireView().findViewById(R.id.view_pager), 1) as UrlFilterFragment
        settle { series.childFragmentManager.fragments.isNotEmpty() }
        list(series.childFragmentManager.fragments.single()).getChildAt(0).performClick()
        settle { shell.shown is ShowFragment }
        val show = shell.shown as ShowFragment
        assertEquals("Red Harbor", show.screenTitle)
        val pager = show.requireView().findViewById<ViewPager>(R.id.view_pager)
        // Waits until the pager has both pages before their titles are read.
        settle { pager.adapter!!.count == 2 }
        // Red Harbor has bonus features: their tab comes after the episodes.
        assertEquals(listOf("Episodes", "Bonus Features"), (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() })
        // The seasons picker switches the episodes listed: season 1 has four, season 2 three.
        val seasons = page(pager, 0) as SeasonsFragment
        fun season() = seasons.requireView().findViewById<TextView>(R.id.shows_list_sort_text_view).text.toString()
        assertEquals(4, list(seasons).adapter!!.itemCount)
        assertEquals("Season 1", season())
        seasons.requireView().findViewById<View>(R.id.shows_list_sort_container).performClick()
        settle()
        pick("Season 2")
        // The list changes after the pick, so the count is polled until it reaches three.
        settle { list(seasons).adapter!!.itemCount == 3 }
        assertEquals(3, list(seasons).adapter!!.itemCount)
        assertEquals("Season 2", season())
        // Its menu: signed out, liking the show sends the user to sign in.
        show.requireView().findViewById<View>(R.id.more_options_button).performClick()
        settle()
        // The option is matched by the app's own string, so the pick follows the current locale.
        pick(app.getString(R.string.like))
        assertEquals(LoginActivity::class.java.name, shadowOf(shell).nextStartedActivity.component!!.className)
    }

    @Test
    fun filterAndSortGiveOtherShows() {
        val home = shell.shown as HomeFragment
        val rows = home.requireView().findViewById<RecyclerView>(R.id.homeRecyclerView)
        // Waits on the home list until all eight rows have come.
        settle { rows.adapter?.itemCount == 8 }
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, so row 5 is
        // scrolled into view first.
        rows.scrollToPosition(5)
        settle()
        rows.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        settle { shell.shown is UrlFilterFragment }
        val screen = shell.shown as UrlFilterFragment
        fun shown() = list(screen.childFragmentManager.fragments.single())
        assertEquals(listOf("Pixel Pushers", "Speedrun Stories"), shows(shown()))
        // The filter lists the genres once the backend has sent them: until then, close it and open it again.
        fun filterHas(option: String): Boolean {
            screen.requireView().findViewById<View>(R.id.filter_container).performClick()
            settle()
            val prompt = shell.supportFragmentManager.findFragmentByTag(PromptDialog::class.java.name) as PromptDialog
            val has = prompt.requireDialog().findViewById<LinearLayout>(R.id.option_list).children.any { it.findViewById<TextView>(R.id.option_text).text == option }
            // A prompt without the option is dismissed, so the next try opens a fresh one that may
            // have the genres.
            if (!has) prompt.dismiss()
            return has
        }
        settle { filterHas("Documentary") }
        pick("Documentary")
        // Waits for the grid to change before comparing, since the filtered rows come back from
        // the backend later.
        settle { shows(shown()) != listOf("Pixel Pushers", "Speedrun Stories") }
        assertEquals(listOf("Speedrun Stories", "Cold Waters"), shows(shown()))
        screen.requireView().findViewById<View>(R.id.sort_container).performClick()
        settle()
        pick(app.getString(R.string.sort_title_asc))
        // The same wait applies to the sorted order.
        settle { shows(shown()) != listOf("Speedrun Stories", "Cold Waters") }
        assertEquals(listOf("Cold Waters", "Speedrun Stories"), shows(shown()))
    }

    @Test
    fun searchFromTheToolbarFindsEpisodesAndShows() {
        val home = shell.shown as HomeFragment
        // performIdentifierAction runs the search item as a tap on it would.
        home.requireView().findViewById<View>(R.id.toolbar_rv).findViewById<Toolbar>(R.id.core_toolbar).menu.performIdentifierAction(R.id.action_search, 0)
        settle { shell.shown is SearchQueryFragment }
        val search = shell.shown as SearchQueryFragment
        val box = search.requireView().findViewById<SearchView>(R.id.edit_search)
        val pager = search.requireView().findViewById<ViewPager>(R.id.view_pager)
        assertEquals(listOf("Episodes", "Series"), (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() })
        // Two characters are too few: nothing is searched.
        box.setQuery("ha", false)
        // idleFor moves the main looper's clock on by 400 ms, so work posted with a delay for the
        // query also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        settle()
        val episodes = page(pager, 0)
        // The count is read directly, without list(), since list() waits for rows that should
        // never come here.
        assertEquals(0, episodes.requireView().findViewById<RecyclerView>(R.id.list_content).adapter!!.itemCount)
        // "harbor" finds Red Harbor's seven episodes and the show itself.
        box.setQuery("harbor", false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // Here list() waits for the search's rows before the count is read.
        assertEquals(7, list(episodes, R.id.list_content).adapter!!.itemCount)
        assertEquals(listOf("Red Harbor"), shows(list(page(pager, 1), R.id.list_content)))
    }
}
