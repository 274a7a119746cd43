/*
 * Shows search results from the activity-scoped SearchViewModel in one of two modes, chosen by a
 * boolean argument that newInstance sets: a two-column grid of shows or a single-column list of
 * episodes. onCreateView builds one adapter through createAdapter and attaches it. It then
 * observes the result LiveData for that mode, passes new data to the adapter only while the query
 * is non-empty, and updates the empty-state view. Reaching the end of either list asks the view
 * model for the next page. In episode mode, several view models feed watchlist uuids, played
 * positions, ratings and user data into an ItemStateStore and an AppState that the adapter reads,
 * and each change redraws the whole list.
 */
package com.zensavel.legacy.search

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics2.AnalyticsProvider
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.vod.VODAttributes
import com.zensavel.android.core.coremodel.model.vod.VODLinks
import app.navigation.Navigator as FragmentNavigator
import com.zensavel.android.core.coreretrofit.data.NetworkResource
import com.zensavel.android.core.coreui.ui.personality.PersonalityView
import app.state.VodItemListAdapter as VODItemListAdapter
import com.zensavel.legacy.ondemand.ui.OnDemandableFragment
import com.zensavel.legacy.viewmodels.SearchViewModel
import app.playlist.PlaylistType as DetailType
import download.DownloadStateListener
import app.feed.ItemSelectionListener
import app.home.AppState
import app.item.ItemDataListener
import app.item.ItemStateStore
import item.R
import logger.Logger
import logging.logLifecycleEvent
import extensions.observe
import app.item.ui.ItemOptionsHandler
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.pagination.PaginatedAdapter
import app.presentation.EmptyStateController
import app.resourceids.ViewIds
import app.deeplink.ShowAdapter
import analytics3.SearchEvent
import viewmodels.PlayedPositionsViewModel
import viewmodels.RatingsViewModel
import viewmodels.WatchlistViewModel
import view.inflate
import widgets.R as WidgetsR

/**
 * Lists search results: shows in a grid or episodes in a list.
 */
class SearchResultsFragment : OnDemandableFragment() {
    /**
     * The view model is scoped to the activity, so every SearchResultsFragment in the same
     * activity shares one query and one set of results. The factory is built from the activity's
     * application context, so this property must first be read while the fragment is attached.
     */
    private val searchViewModel by activityViewModels<SearchViewModel> {
        SearchViewModel.createFactory(activity?.applicationContext as Application)
    }

    /**
     * In episode mode, its itemUuids feed the watchlisted uuids into the adapter's ItemStateStore.
     */
    private val metadataViewModel by viewModel<WatchlistViewModel>()
    val eventTracker by inject<AnalyticsProvider>()
    /**
     * Supplies the played-positions map that is copied into the ItemStateStore in episode mode.
     */
    val appStateViewModel by viewModel<PlayedPositionsViewModel>()
    /**
     * Supplies the ratings map that is copied into the ItemStateStore in episode mode.
     */
    val filterViewModel by viewModel<RatingsViewModel>()

    /**
     * Read from the arguments on every access. Missing arguments or a missing key give false, so a
     * fragment created without newInstance lists episodes.
     */
    private val isShowsMode: Boolean
        get() {
            return arguments?.getBoolean("extra_key_shows", false) ?: false
        }

    /**
     * Only the adapter for the current mode is assigned, by createAdapter.
     */
    private var showsAdapter: ShowAdapter? = null
    private var vodItemAdapter: VODItemListAdapter? = null

    /**
     * Returns whichever adapter is set, trying shows first. The observers below use it for full
     * redraws.
     */
    private val currentAdapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>?
        get() = showsAdapter ?: vodItemAdapter

    /**
     * Gives the base class the current episode results, or null in shows mode. The cast is
     * unchecked and relies on episodeResults holding VOD items.
     */
    override val adapterList: List<ItemData<*, *>>?
        get() {
            return if (!isShowsMode) {
                searchViewModel.episodeResults.value?.data as List<ItemData<VODAttributes, VODLinks>>?
            } else {
                null
            }
        }

    override val logTag: String
        get() = "SearchResultsFragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The result is treated as a ViewGroup so that its children can be looked up.
        val rootView = container?.inflate(R.layout.on_demand_fragment_in_progress) as ViewGroup

        val shows = isShowsMode
        val adapter = createAdapter(shows)

        val recyclerView = rootView.findViewById<RecyclerView>(R.id.list_content)
        // Shows are laid out two per row. Episodes use one column.
        recyclerView.layoutManager = if (shows) GridLayoutManager(activity, 2) else LinearLayoutManager(context)
        recyclerView.adapter = adapter

        if (shows) {
            // Updates that arrive while the fragment is detached are dropped, because the empty
            // state needs a Context.
            observe(searchViewModel.showResults) { showResults ->
                val activity = activity ?: return@observe

                logLifecycleEvent("onCreateView() showResults observed -> $showResults")
                if (showResults != null) {
                    val query = searchViewModel.query
                    val list = showResults.data
                    if (list != null) {
                        logLifecycleEvent("onCreateView() showResults observed -> $showResults")
                        logLifecycleEvent("onCreateView() showResults observed -> list.size: ${list.size}")
                        logLifecycleEvent("onCreateView() showResults observed -> query: $query")

                        // Results are applied only while a query is set, so a null or empty query
                        // leaves the previous shows in the adapter. The empty-state check below
                        // still runs either way.
                        if (!query.isNullOrEmpty()) {
                            val showAdapter = adapter as ShowAdapter
                            showAdapter.replaceShows(list)
                        }
                    }

                    // Passes the adapter's count after any replacement. For example, a response
                    // with zero shows for "abc" passes 0, and the no-results message is formatted
                    // with "abc".
                    showEmptyState(activity, showResults, query, adapter.itemCount)
                }
            }
        } else {
            // This cast holds because createAdapter(false) builds a VODItemListAdapter.
            val vodAdapter = adapter as VODItemListAdapter
            observe(searchViewModel.episodeResults) { episodeResults ->
                val activity = activity ?: return@observe

                logLifecycleEvent("onCreateView() episodeResults observed -> $episodeResults")
                if (episodeResults != null) {
                    val query = searchViewModel.query
                    val list = episodeResults.data
                    if (list != null) {
                        logLifecycleEvent("onCreateView() episodeResults observed -> list.size: ${list.size}")
                        logLifecycleEvent("onCreateView() episodeResults observed -> query: $query")
                        if (!query.isNullOrEmpty()) {
                            // Follows the same rule as shows mode: the list is replaced only for a
                            // non-empty query.
                            vodAdapter.refreshItems(list as List<ItemData<VODAttributes, VODLinks>>)
                        }
                        videosViewModel.nextVideo
                    }

                    showEmptyState(activity, episodeResults, query, adapter.itemCount)
                }
            }
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The flag is only logged. No view state here depends on it.
        observe(searchViewModel.isSearchEmpty) { isSearchEmpty ->
            isSearchEmpty?.apply {
                logLifecycleEvent("onViewCreated() isSearchEmpty observed -> $isSearchEmpty")
            }
        }
    }

    /**
     * Records a SearchEvent with the item's uuid, its type and the current query, and does nothing
     * when detached. It does not navigate: episode selection calls it before navigating, and show
     * selection does not call it.
     */
    private fun openItem(content: ItemData<*, *>) {
        val activity = activity
        if (activity != null) {
            val query = searchViewModel.query
            val event = SearchEvent(content.uuid, content.type, query)
            eventTracker.trackEvent(activity, event)
        }
    }

    /**
     * Returns early when the view is gone or the query is null. Otherwise EmptyStateController
     * shows or hides the personality view, with the empty flag true only when itemCount is 0, and
     * is given the network result and the formatted no-results text.
     */
    private fun showEmptyState(context: Context, result: NetworkResource<*>?, query: String?, itemCount: Int) {
        val view = view ?: return

        logLifecycleEvent("checkEmptyState() query: $query | itemCount: $itemCount")

        if (query != null) {
            val personalityView = view.findViewById<PersonalityView>(R.id.personality)
            EmptyStateController(personalityView, ViewIds.default_personality).updateVisibility(itemCount == 0,
                result,
                context.getString(R.string.search_no_results_message_format, query))
        }
    }

    /**
     * Builds the adapter for the mode and stores it in its field as a side effect, which lets
     * currentAdapter and downloadHandler find it. Episode mode calls requireActivity() and
     * registers observers, so this runs from onCreateView while the fragment is attached.
     */
    private fun createAdapter(shows: Boolean) : RecyclerView.Adapter<out RecyclerView.ViewHolder> {
        val adapter : RecyclerView.Adapter<out RecyclerView.ViewHolder> = if (shows) {
            ShowAdapter(object : PaginatedAdapter.OnEndReachedListener {
                override fun onEndReached() {
                    // More results arrive through the showResults observer in onCreateView.
                    searchViewModel.refreshShows()
                }
            }, null, object : ItemDataListener {
                override fun onItemData(itemData: ItemData<*, *>) {
                    this@SearchResultsFragment.logLifecycleEvent("OnItemDataClickListener.launch() content: $itemData")

                    // Pops the current back-stack entry, then opens the details. The cast requires
                    // the activity to implement FragmentNavigator.
                    activity?.onBackPressed()
                    (activity as FragmentNavigator).showItemDetails(itemData)
                }
            }, WidgetsR.layout.loading_layout)
                .also {
                    showsAdapter = it
                }
        } else {
            // The AppState and the ItemStateStore belong to this one adapter. The observers below
            // mutate them, and the adapter reads them when it binds rows.
            val appState = AppState(null)
            ItemStateStore()
                .let { metadataManager ->
                VODItemListAdapter(object : PaginatedAdapter.OnEndReachedListener {
                        override fun onEndReached() {
                            // New pages arrive through the episodeResults observer in
                            // onCreateView.
                            searchViewModel.refreshEpisodes()
                        }
                    }, object : ItemSelectionListener {
                        override fun onItemSelected(item: ItemData<*, *>, divider: String?, detailType: DetailType) {
                            // The selection is tracked before any navigation check, so the event
                            // is sent even when the activity cannot navigate.
                            openItem(item)
                            val activity = activity
                            if (activity != null) {
                                // Navigation happens only when the activity implements
                                // FragmentNavigator. Otherwise a warning is logged and the screen
                                // stays as it is.
                                if (activity is FragmentNavigator) {
                                    logMessage("VodItemListAdapter.ScrollingAdapter.AdapterScrollListener.onItemSelected() item: $item",
                                        "SearchResultsFragment", true)
                                    this@SearchResultsFragment.logLifecycleEvent(
                                        "VodItemListAdapter.ScrollingAdapter.AdapterScrollListener.onItemSelected() calling onBackPressed()",
                                        "SearchResultsFragment")
                                    // The back press comes first, so the selected content is
                                    // pushed into R.id.fragment_container after the current entry
                                    // has been removed.
                                    activity.onBackPressed()

                                    this@SearchResultsFragment.logLifecycleEvent(
                                        "VodItemListAdapter.ScrollingAdapter.AdapterScrollListener.onItemSelected() calling pushSelectedContentFragment()",
                                        "SearchResultsFragment")
                                    dependency.onItemSelected(
                                        activity, item, divider, detailType, sharedViewModel, false, R.id.fragment_container, videosViewModel)
                                } else {
                                    Logger.w("VodItemListAdapter.ScrollingAdapter.AdapterScrollListener.onItemSelected() Attempting to call pushSelectedContent fragment when Activity is not instance of FragmentNavigator. Ignoring.",
                                        "SearchResultsFragment")
                                }
                            }
                        }
                    },
                    metadataManager,
                    appState,
                    ItemOptionsHandler(requireActivity()),
                    vodItemListener)
                    .also {
                        vodItemAdapter = it
                    }
                        .also {

                            // An empty uuid list is applied too, so the store clears previously
                            // stored watchlist uuids.
                            metadataViewModel.itemUuids
                                .observe(viewLifecycleOwner) { itemIds ->
                                    metadataManager.setWatchlistedUuids(itemIds)
                                    // The whole list is redrawn, because any row's watchlist state
                                    // may have changed.
                                    currentAdapter?.notifyDataSetChanged()
                                }

                            observe(appStateViewModel.playedPositions as LiveData<Map<*, *>?>) { playedPos ->
                                if (playedPos?.isNotEmpty() == true) {
                                    metadataManager.setPlaybackPositions(playedPos)
                                    currentAdapter?.notifyDataSetChanged()
                                }
                            }

                            observe(filterViewModel.ratings as LiveData<Map<*, *>?>) { ageRatingLevels ->
                                if (ageRatingLevels?.isNotEmpty() == true) {
                                    // As with positions, an empty or null ratings map keeps the
                                    // ratings stored earlier.
                                    metadataManager.setRatings(ageRatingLevels)
                                    currentAdapter?.notifyDataSetChanged()
                                }
                            }

                            // Every user update is passed to appState, and every row is redrawn.
                            observe(sharedViewModel.user) { userData ->
                                appState.setUserData(userData)
                                currentAdapter?.notifyDataSetChanged()
                            }
                        }
            }
        }

        return adapter
    }

    /**
     * Only the episode adapter handles download state, so this is null in shows mode.
     */
    override val downloadHandler: DownloadStateListener?
        get() = vodItemAdapter

    companion object {

        /**
         * Stores the mode under the same key that isShowsMode reads.
         */
        fun newInstance(shows: Boolean): SearchResultsFragment {
            Logger.d("newInstance() w/ isShows: $shows", "SearchResultsFragment", true)
            return SearchResultsFragment().also {
                it.arguments = bundleOf("extra_key_shows" to shows)
            }
        }
    }
}
