/*
 * Hosts a two-tab watchlist screen (shows and episodes) in a ViewPager whose tab titles reflect
 * how many items each list holds. onCreateView asks the view model to load the watchlist and sets
 * up the toolbar, which onDestroyView releases. onViewCreated links the tabs to the pager, sets
 * default titles, then observes the view model's show and VOD UUID lists. Each observed list size
 * goes through updateWatchlistCount, which passes a title to the adapter's tab enum entry and
 * calls notifyDataSetChanged so the pager and its linked TabLayout refresh.
 */
package com.zensavel.legacy.watchlist

import analytics2.AnalyticsProvider
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import ui.base.BaseFragment
import ui.cast.ChromecastCoordinator
import com.google.android.material.tabs.TabLayout
import coreui.R as CoreUiR
import app.ui2.formatCount
import logging.logger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.presentation.ToolbarManager
import strings.R as StringsR
import view.inflate
import viewmodels.WatchlistViewModel
import app.watchlist.WatchlistPagerAdapter

class WatchlistContainerFragment : BaseFragment() {

    companion object {
        fun newInstance(): WatchlistContainerFragment {
            logger.log(message = "newInstance()", tag = "WatchlistContainerFragment", forced = true)
            return WatchlistContainerFragment()
        }
    }

    override val logTag: String get() = "WatchlistContainerFragment"


    val viewModel: WatchlistViewModel by viewModel()

    val analytics: AnalyticsProvider by inject()
    val toolbarHelper: ToolbarManager by inject()
    /**
     * Lazy, so the coordinator is built on first use with the injected analytics provider.
     */
    private val screenTracker by lazy { ChromecastCoordinator(analytics) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Loading is requested on every view creation, before the observers in onViewCreated are
        // attached.
        viewModel.getWatchlist(true)

        // Expects a non-null container: inflate is called on it, and a null result would fail the
        // cast to ViewGroup.
        val view = container?.inflate(R.layout.watchlist_container_fragment) as ViewGroup
        val toolbar = view.findViewById<Toolbar>(R.id.core_toolbar)
        toolbarHelper.setupToolbar(this, toolbar, false, false, screenTracker)
        toolbar.setTitle(R.string.watchlist)
        return view

    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Pairs with setupToolbar in onCreateView, so each created view gets one setup and one
        // teardown.
        toolbarHelper.destroyToolbar()
    }

    override fun onResume() {
        super.onResume()

        // The screen is reported twice: to the analytics provider only while attached to an
        // activity, and to the cast coordinator always.
        activity?.let { analytics.trackScreen(screen = "Watchlist", activity = it) }
        screenTracker.trackScreen("Watchlist")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tabLayout = view.findViewById<TabLayout>(CoreUiR.id.tab_layout)
        val tabViewPager = view.findViewById<androidx.viewpager.widget.ViewPager>(CoreUiR.id.view_pager)
        tabLayout.setupWithViewPager(tabViewPager)
        // childFragmentManager keeps the tab pages nested under this fragment's lifecycle.
        tabViewPager.adapter = WatchlistPagerAdapter(childFragmentManager)

        //initialise tabs:
        updateWatchlistShowsCount(0)
        // Zero selects the plain default labels, so tabs have titles before any data arrives.
        updateWatchlistEpisodesCount(0)

        //observe changes:
        viewModel.vodUuids.observe(viewLifecycleOwner) {
            logLifecycleEvent("onViewCreated() getAllVODItemUUIDs observed -> $it")
            // The episodes tab counts VOD UUIDs; the shows tab below counts show UUIDs.
            updateWatchlistEpisodesCount(it.size)
        }

        viewModel.showUuids.observe(viewLifecycleOwner) {
            logLifecycleEvent("onViewCreated() getAllShowUUIDs observed -> $it")
            updateWatchlistShowsCount(it.size)
        }
    }

    private fun updateWatchlistEpisodesCount(count: Int) {
        // Skips updates while detached; view is also checked because it is null outside the view
        // lifecycle.
        if (activity == null) {
            return
        }
        view?.let {
            logger.log(message = "updateWatchlistEpisodesCount() count: $count", tag = "WatchlistContainerFragment")
            updateWatchlistCount(it, false, count)
        }
    }


    private fun updateWatchlistShowsCount(count: Int) {
        if (activity == null) {
            return
        }
        view?.let {
            logger.log(message = "updateWatchlistShowsCount() count: $count", tag = "WatchlistContainerFragment")
            updateWatchlistCount(it, true, count)
        }
    }

    /**
     * A count of 3 becomes formatCount(3, context) inserted into result_count for shows or
     * search_result_count for episodes; any count of zero or less uses the nav_series or
     * search_episodes label instead. Both branches then notify the adapter.
     */
    private fun updateWatchlistCount(view: View, isShows: Boolean, count: Int) {
        logLifecycleEvent("updateWatchListCount() isShows: $isShows | count: $count")
        val viewPager = view.findViewById<ViewPager>(CoreUiR.id.view_pager)
        if (count > 0) {
            val formattedCount = formatCount(count, view.context)
            if (isShows) {
                // Show Watchlist
                view.context.getString(StringsR.string.result_count, formattedCount).let {
                    logLifecycleEvent("updateWatchListCount() show title: $it")
                    setShowsTitle(it)
                }
                viewPager.adapter?.notifyDataSetChanged()
            } else {
                // Episode Watchlist
                view.context.getString(StringsR.string.search_result_count, formattedCount).let {
                    logLifecycleEvent("updateWatchListCount() episode title: $it")
                    setEpisodesTitle(it)
                }
                viewPager.adapter?.notifyDataSetChanged()
            }
        } else {
            if (isShows) {
                // Show Watchlist
                logLifecycleEvent("updateWatchListCount() setting Show Title to Series")
                setShowsTitle(viewPager.context.getString(R.string.nav_series))
                viewPager.adapter?.notifyDataSetChanged()
            } else {
                // Episode Watchlist
                logLifecycleEvent("updateWatchListCount() setting Episode Title to Episodes & Extras")
                setEpisodesTitle(viewPager.context.getString(StringsR.string.search_episodes))
                viewPager.adapter?.notifyDataSetChanged()
            }
        }
    }



    /**
     * Titles go to the adapter's enum constants rather than to an adapter instance; enum constants
     * are process-wide singletons.
     */
    private fun setEpisodesTitle(title: String) = WatchlistPagerAdapter.WatchlistTab.EPISODES.setTitle(title)

    private fun setShowsTitle(title: String) = WatchlistPagerAdapter.WatchlistTab.SHOWS.setTitle(title)
}
