/*
 * A fragment that shows the user's watchlist as either a two-column grid of shows or a vertical
 * list of VOD episodes, chosen by a boolean argument read in onCreate. loadData starts a fetch and
 * returns the LiveData for the current mode. createAdapter builds the matching adapter, and
 * updateAdapter feeds each batch of items into it. Scrolling to the end of the list asks the view
 * model to refresh the same mode. In episode mode, playback positions, ratings and user data go
 * into a per-adapter ItemStateStore and AppState, and each change redraws the whole list.
 */
package com.zensavel.legacy.watchlist

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.AppState
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.item.ItemType
import com.zensavel.android.core.coremodel.model.show.extensions.asShow
import com.zensavel.android.core.coremodel.model.vod.VODAttributes
import com.zensavel.android.core.coremodel.model.vod.VODLinks
import com.zensavel.android.core.coremodel.model.vod.extensions.isVOD
import com.zensavel.android.core.corenavigation.BottomNavigationViewModel
import com.zensavel.android.core.coreui.ui.personality.PersonalityView
import com.zensavel.legacy.ondemand.ui.SimpleOnDemandableContentFragment
import app.item.IdRes
import app.item.ItemDataListener
import app.item.ItemStateStore
import app.item.ui.ItemOptionsHandler
import app.resourceids.ViewIds
import resourceid.LayoutIds
import logging.logMessage
import app.navigation.Navigator
import app.navigation.TabListener
import extensions.observeLiveData
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.pagination.PaginatedAdapter
import app.deeplink.ShowAdapter
import logging.AppLogger
import viewmodels.PlayedPositionsViewModel
import viewmodels.RatingsViewModel
import viewmodels.WatchlistViewModel
import app.state.StateReady
import app.state.VodItemListAdapter

class WatchlistFragment : SimpleOnDemandableContentFragment<ItemData<*, *>, RecyclerView.Adapter<*>>() {
    private var showsListener: Navigator? = null
    private var navigationListener: TabListener? = null
    /**
     * Kept as a field so the observers in createVODAdapter and downloadStateStore can reach it; it
     * stays null in shows mode.
     */
    private var vodAdapter: VodItemListAdapter? = null

    val watchlistViewModel: WatchlistViewModel by viewModel()
    private val metadataViewModel: PlayedPositionsViewModel by viewModel()
    val playbackViewModel: RatingsViewModel by viewModel()
    private val bottomNavViewModel: BottomNavigationViewModel by activityViewModels()

    /**
     * Set only in onCreate from arguments, and read by every mode-dependent override, so layout,
     * layout manager, adapter and data source all agree on one mode.
     */
    private var showsMode: Boolean = false

    override val logTag = "WatchlistFragment"

    /**
     * Casts the hosting activity to Navigator directly rather than using showsListener; when the
     * fragment has no activity the click is dropped.
     */
    private fun createItemClickListener() = object : ItemDataListener {
        override fun onItemData(data: ItemData<*, *>) {
            activity?.let {
                this@WatchlistFragment.logMessage("OnItemDataClickListener.launch()")
                (it as Navigator).showItemDetails(data)
            }
        }
    }

    /**
     * Reads showsMode when the end is reached, so the refresh always matches the mode the fragment
     * was created in.
     */
    private fun createEndListener() = object : PaginatedAdapter.OnEndReachedListener {
        override fun onEndReached() {
            if (showsMode) {
                watchlistViewModel.refreshShows()
            } else {
                watchlistViewModel.refreshEpisodes()
            }
        }
    }


    private fun createShowsAdapter(): ShowAdapter{
        return ShowAdapter(
            createEndListener(),
            ItemOptionsHandler(requireActivity()),
            createItemClickListener(),
            LayoutIds.loadingLayout,
            true
        )
    }

    /**
     * Uses viewLifecycleOwner, so this must run after the view exists; each call creates a fresh
     * ItemStateStore and AppState shared only by this adapter and its three observers.
     */
    private fun createVODAdapter(): VodItemListAdapter?{
        val metadataManager = ItemStateStore()
        val appState = AppState(null)

        vodAdapter = VodItemListAdapter(
            createEndListener(),
            itemSelectedListener,
            metadataManager,
            appState,
            ItemOptionsHandler(requireActivity()),
            itemListener,
            StateReady.INSTANCE
        )


        // Empty maps are skipped, so an update that empties the positions leaves the previously
        // stored positions in place.
        metadataViewModel.playedPositions.observe(viewLifecycleOwner) {
            if ((it as Map<*, *>).isNotEmpty()) {
                metadataManager.setPlaybackPositions(it)
                vodAdapter?.notifyDataSetChanged()
            }
        }
        // Populate ratings
        playbackViewModel.ratings.observe(viewLifecycleOwner) {
            if ((it as Map<*, *>).isNotEmpty()) {
                metadataManager.setRatings(it)
                vodAdapter?.notifyDataSetChanged()
            }
        }
        // Every user-data emission redraws the full list, even when only the user data changed.
        observeLiveData(downloadViewModel.user, Observer { userData ->
            appState.setUserData(userData)
            vodAdapter?.notifyDataSetChanged()
        })

        return vodAdapter
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The two interfaces are captured independently; a host that is not a TabListener leaves
        // navigationListener null and the Home button does nothing.
        if (context is Navigator) {
            showsListener = context
        }
        if (context is TabListener) {
            navigationListener = context
        }
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return if (showsMode) {
            GridLayoutManager(activity, 2)
        } else {
            LinearLayoutManager(context)
        }
    }

    /**
     * Each batch is filtered to the adapter's type, so items of the other type are dropped. For
     * example, a batch of 2 shows and 3 VODs gives a ShowAdapter only the 2 shows.
     */
    override fun updateAdapter(adapter: RecyclerView.Adapter<*>, data: List<ItemData<*, *>>) {
        logMessage("updateAdapter() w/ data.size: ${data.size}")

        when(adapter){
            is ShowAdapter -> {
                logMessage("updateAdapter() is ShowsAdapter")
                adapter.appendShows(data
                    .filter { item -> item.type == ItemType.SHOW }
                    .map { item -> item.asShow() }
                )
            }
            is VodItemListAdapter -> {
                logMessage("updateAdapter() is VODItemListAdapter")
                adapter.updateItems(data
                    .filter { item -> item.isVOD() }
                    .map { item ->
                        watchlistViewModel.updateVodItems(data as List<ItemData<VODAttributes, VODLinks>>)
                        item as ItemData<VODAttributes, VODLinks>
                    }
                )
            }
        }
    }

    /**
     * Shows mode always yields null. Episode mode yields the view model's current value, which is
     * null until the first emission.
     */
    override val adapterList: List<ItemData<*, *>>?
        get() = if (showsMode) {
            null
        } else {
            watchlistViewModel.vodItems.value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments or no key, the fragment falls back to episode mode.
        showsMode = arguments?.getBoolean(EXTRA_KEY_SHOWS, false) ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The personality view's action button switches to the Home tab through the host's
        // TabListener.
        with(requireView().findViewById<PersonalityView>(IdRes.personalityView)) {
            bindActionButton { navigationListener?.onTabSelected(TabListener.Tab.Home) }
        }
    }

    /**
     * Both listeners are released here in onDestroy rather than in onDetach.
     */
    override fun onDestroy() {
        super.onDestroy()
        showsListener = null
        navigationListener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model's VOD items are cleared on every view teardown, so a recreated view
        // starts from an empty episode list.
        watchlistViewModel.clearVodItems()
    }

    override fun onStart() {
        super.onStart()
        // Tells the activity-scoped bottom navigation that the watchlist has started, on every
        // onStart.
        bottomNavViewModel.onWatchlistStart()
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        logMessage("createAdapter()")

        val adapter = if (showsMode) {
            createShowsAdapter()
        } else {
            createVODAdapter()
        }

        // A null adapter ends in an IllegalStateException instead of reaching the caller.
        return adapter ?: throw IllegalStateException("Attempting to return a null adapter to createAdapter()")
    }

    override fun loadData(context: Context, forceRefresh: Boolean): LiveData<*> {
        logMessage("getData() w/ forceRefresh: $forceRefresh")
        // Always passes true, whatever forceRefresh holds.
        watchlistViewModel.launchWatchlistFetch(true)

        // The spinner is hidden after 1,000 ms whether or not the fetch has finished. The Handler
        // is bound to the looper of the thread that calls loadData.
        Handler().postDelayed(
            {
                getSwipeRefresh()?.isRefreshing = false
            },
            1_000
        )

        return if (showsMode) {
            watchlistViewModel.showItems
        } else {
            watchlistViewModel.vodItemResults
        }
    }

    override fun getLayoutId(): Int {
        return if (showsMode) {
            ViewIds.watchlistShows
        } else {
            ViewIds.watchlistEpisodes
        }
    }

    /**
     * Exposes the VOD adapter; it is null in shows mode and before createAdapter has run.
     */
    override val downloadStateStore get() = vodAdapter

    companion object {
        private const val EXTRA_KEY_SHOWS = "extra_key_shows"

        /**
         * The mode is stored in the arguments Bundle, so the framework restores it when it
         * recreates the fragment, and onCreate reads it back.
         */
        fun newInstance(showsMode: Boolean): WatchlistFragment {
            AppLogger.log("newInstance()", "WatchlistFragment", true)
            return WatchlistFragment().apply {
                arguments = bundleOf(EXTRA_KEY_SHOWS to showsMode)
            }
        }
    }
}
