/*
 * Shows the episode list for one season of a show and lets the user switch seasons through a
 * prompt dialog. onViewCreated builds a SeasonsViewModel from the fragment arguments and observes
 * its seasons. On each non-empty emission it picks the first season if none is selected, writes
 * the title into the sort header and reloads that season's episodes. createAdapter connects the
 * adapter to a shared ItemStateStore and AppState, which watchlist, played-position, rating and
 * user observers fill before they redraw the list. newInstance puts the seasons URL in the
 * arguments under "extra_key_seasons".
 */
package com.zensavel.legacy.show

import app.state.VodItemListAdapter
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.season.SeasonAttributes
import com.zensavel.android.core.coremodel.model.season.SeasonLinks
import com.zensavel.android.core.coremodel.model.season.extensions.episodes
import com.zensavel.android.core.coremodel.model.vod.VODAttributes
import com.zensavel.android.core.coremodel.model.vod.VODLinks
import com.zensavel.android.core.coreretrofit.data.NetworkResource
import com.zensavel.legacy.ondemand.ui.SimpleOnDemandableContentFragment
import com.zensavel.legacy.prompt.PromptDialog
import com.zensavel.legacy.viewmodels.SeasonsViewModel
import download.DownloadStateListener
import app.home.AppState
import app.item.IdRes
import app.item.ItemStateStore
import app.item.MiscRes
import app.item.StringRes2
import logger.Logger4
import logging.logLifecycleEvent
import app.menu.MenuItem2
import app.resourceids.MenuOrders
import extensions.observeData as observeBindings
import extensions.attachViewModel as observeLifecycle
import app.item.ui.ItemOptionsHandler
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.pagination.PaginatedAdapter
import performance.PerformanceTracer
import app.util2.DeviceUtils
import viewmodels.PlayedPositionsViewModel
import viewmodels.RatingsViewModel
import viewmodels.SeasonEpisodeViewModel
import viewmodels.WatchlistViewModel

class SeasonsFragment : SimpleOnDemandableContentFragment<ItemData<VODAttributes, VODLinks>,
        VodItemListAdapter>() {

    val metadataViewModel: PlayedPositionsViewModel by viewModel()
    val itemViewModel: RatingsViewModel by viewModel()
    val episodesViewModel: SeasonEpisodeViewModel by viewModel()
    private val seasonsListViewModel: WatchlistViewModel by viewModel()

    /**
     * Set by createAdapter and cleared in onDestroyView. It is also returned as
     * downloadStateStore, so that is null too once the view is gone.
     */
    private var seasonsAdapter: VodItemListAdapter? = null
    private lateinit var seasonsVM: SeasonsViewModel
    /**
     * Null until the first seasons emission, then holds either the first season or the one the
     * user picked. loadData reads its episodes link, and onEndReached refreshes only while it is
     * non-null.
     */
    private var currentSeason: ItemData<*, *>? = null

    @Suppress("UNCHECKED_CAST")
    override fun updateAdapter(adapter: VodItemListAdapter, newData: List<ItemData<VODAttributes, VODLinks>>) {

        // update with episode list
        val trace = PerformanceTracer.startTrace("SeasonsFragment:updateAdapterTrace")
        logLifecycleEvent("updateAdapter() w/ newData: $newData")

        // The episodes go to the view model before the adapter, and then the on-demand videos are
        // reloaded.
        episodesViewModel.updateEpisodes(newData)
        adapter.updateItems(newData)
        onDemandViewModel.loadVideos()
        trace.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The observers set up in createAdapter use seasonsAdapter?, so callbacks that arrive after this
        // point do nothing.
        seasonsAdapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val trace = PerformanceTracer.startTrace("SeasonsFragment:onViewCreatedTrace")
        super.onViewCreated(view, savedInstanceState)
        // The arguments carry the seasons URL set by newInstance, so the view model must be built
        // here. Any use of the lateinit seasonsVM before this point would throw.
        seasonsVM = SeasonsViewModel.createFactory(context?.applicationContext as Application, arguments)
                .create(SeasonsViewModel::class.java)
        observeLifecycle(seasonsVM)
        observeBindings(seasonsVM.seasons) { data ->
            logLifecycleEvent("onViewCreated() seasons observed -> $data")
            // A null or empty list changes nothing, so the header text and click listener keep
            // their earlier state.
            if (!data.isNullOrEmpty()) {
                // The local copy keeps the selection from before this emission. The field is
                // filled only when nothing is chosen yet, so a later emission does not override
                // the user's pick.
                val currentSeason = currentSeason
                logLifecycleEvent("onViewCreated() seasons observed -> currentSeason prior: $currentSeason")
                if (currentSeason == null)
                    this.currentSeason = data[0] as ItemData<*, *>

                // On the first emission the local copy is still null, so the elvis falls back to
                // data[0]. For example, seasons [S1, S2] show S1 first; after the user picks S2, a
                // re-emission shows S2.
                requireView().findViewById<TextView>(IdRes.shows_list_sort_text_view)
                        .text = (currentSeason?.attributes as SeasonAttributes?)?.title ?: ((data[0] as ItemData<*, *>).attributes as SeasonAttributes).title

                // Every non-empty emission reloads the episodes with refresh set to true.
                activity?.also { act ->
                    loadData(DeviceUtils.getAppContext(act), true)
                }

                // The listener is set again on each emission, so the dialog always lists the
                // latest seasons.
                requireView().findViewById<LinearLayout>(IdRes.shows_list_sort_container).setOnClickListener { view ->
                    onSeasonsClicked(data as List<ItemData<*, *>>, view)
                }
            }
        }
        trace.stop()
    }

    override fun createAdapter(): VodItemListAdapter {
        // The adapter reads both stores. The observers below write into them and then redraw the
        // whole list.
        val metadataStateStore = ItemStateStore()
        val userMetadataStore = AppState(null)

        seasonsAdapter = VodItemListAdapter(
                object : PaginatedAdapter.OnEndReachedListener {
                    // Paging past the end refreshes the episodes only after a season has been
                    // chosen.
                    override fun onEndReached() {
                        this@SeasonsFragment.logLifecycleEvent("VODItemListAdapter.onLastContentReached() currentSeason: ${currentSeason}")
                        if (currentSeason != null) {
                            episodesViewModel.refresh()
                        }
                    }
                },
                itemSelectedListener,
                metadataStateStore,
                userMetadataStore,
                ItemOptionsHandler(requireActivity()),
                itemListener
        )

        // Watchlist updates redraw the list even when empty, unlike played positions and ratings,
        // which skip empty maps.
        seasonsListViewModel.itemUuids.observe(viewLifecycleOwner, Observer { data ->
            metadataStateStore.setWatchlistedUuids(data)
            seasonsAdapter?.notifyDataSetChanged()
        })

        (metadataViewModel.playedPositions as LiveData<Map<*, *>>).observe(viewLifecycleOwner, Observer { data ->
            if (data.isNotEmpty()) {
                metadataStateStore.setPlaybackPositions(data)

                // Update the UI to reflect the current VODItem watchlist and played positions
                seasonsAdapter?.notifyDataSetChanged()
            }
        })

        (itemViewModel.ratings as LiveData<Map<*, *>>).observe(viewLifecycleOwner, Observer { data ->
            if (data.isNotEmpty()) {
                metadataStateStore.setRatings(data)
                seasonsAdapter?.notifyDataSetChanged()
            }
        })

        // User data updates the AppState held by the adapter, then triggers a full redraw.
        observeBindings(downloadViewModel.user) { data ->
            userMetadataStore.setUserData(data)
            seasonsAdapter?.notifyDataSetChanged()
        }
        // seasonsAdapter was assigned just above, so the elvis branch is not reached on this path.
        return seasonsAdapter ?: throw IllegalStateException("Attempting to return a null adapter to createAdapter()")
    }

    override val logTag = "SeasonsFragment"

    override fun getLayoutId() = MiscRes.season_list_container

    @Suppress("UNCHECKED_CAST")
    override fun loadData(appContext: Context, refresh: Boolean) = episodesViewModel
            .getEpisodes((currentSeason as ItemData<SeasonAttributes, SeasonLinks>?)?.episodes, refresh) as LiveData<NetworkResource<List<ItemData<VODAttributes, VODLinks>>>>

    /**
     * Reads the current LiveData value, so it is null until episodes have loaded.
     */
    override val adapterList get() = episodesViewModel.getEpisodesLiveData().value as List<ItemData<*, *>>?

    override fun createLayoutManager() = LinearLayoutManager(context)

    override val downloadStateStore: DownloadStateListener?
        get() = seasonsAdapter

    private fun onSeasonsClicked(data: List<ItemData<*, *>>, view: View) {

        // Nothing happens when the fragment is detached.
        activity?.let { act ->
            buildSeasonDialog(data, currentSeason?.uuid) { season ->
                currentSeason = season
                logLifecycleEvent("sort_container.onClick() currentSeason: $currentSeason")
                requireView().findViewById<TextView>(IdRes.shows_list_sort_text_view)
                        .text = (season.attributes as SeasonAttributes).title
                loadData(DeviceUtils.getAppContext(act), true)

            }.showIn(activity)
        }
    }

    private fun buildSeasonDialog(data: List<ItemData<*, *>>,
                                  currentSeasonUuid: String?,
                                  seasonClicked: (season: ItemData<*, *>) -> Unit): PromptDialog {
        val trace = PerformanceTracer.startTrace("SeasonsFragment:getSeasonDialogTrace")
        // Folds one option per season into a single builder, in list order. Each option uses the
        // season title, the default menu order and a checked flag when its uuid matches.
        val dialog = data.asSequence().fold(PromptDialog.PromptBuilder().setTitleId(StringRes2.select_season)) { builder, season ->
            builder.addOption(MenuItem2(
                    (season.attributes as SeasonAttributes).title,
                    MenuOrders.defaultOrder,
                    null,
                    currentSeasonUuid == season.uuid,
                    { seasonClicked(season) }))

            builder
        }.build()
        trace.stop()
        return dialog
    }

    companion object {

        /**
         * The URL is only stored in the arguments here; onViewCreated hands the arguments to
         * SeasonsViewModel's factory.
         */
        fun newInstance(seasonsUrl: String): SeasonsFragment {
            Logger4.log("newInstance() ", "SeasonsFragment", true)
            val seasonsFragment = SeasonsFragment()
            val args = bundleOf(
                    "extra_key_seasons" to seasonsUrl
            )

            seasonsFragment.arguments = args
            return seasonsFragment
        }
    }
}
