/*
 * A channel detail screen built on GroupDetailFragment. It reads the channel from its arguments in
 * onCreate and gives the base class the title, pager adapter and toolbar. When the view is
 * created, it fetches the channel's featured items and shows the first one as a header if it is a
 * video. Watchlist uuids and ratings from view models are fed into a local ItemStateStore, which
 * getContentInfo later queries for the featured item's state. featuredItem is set only when the
 * header binds, so getItemData and getContentInfo return null until then.
 */
package com.zensavel.legacy.channel

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import app.ui2.bindVodItem
import com.zensavel.android.core.coremodel.model.featured.FeaturedItemData
import com.zensavel.android.core.coreretrofit.data.NetworkResource
import com.zensavel.android.core.coremodel.model.channel.ChannelAttributes
import com.zensavel.android.core.coremodel.model.channel.ChannelLinks
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.item.extensions.isVOD
import com.zensavel.android.core.coremodel.model.vod.VODAttributes
import com.zensavel.android.core.coremodel.model.vod.VODLinks
import com.zensavel.android.core.corenavigation.BottomNavigationViewModel
import kotlinx.android.synthetic.main.fragment_group_detail.*
import app.item.ItemMetadataState
import app.item.ItemStateStore
import legacy.R
import logging.Logger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.item.ui.ChannelPagerAdapter
import app.presentation.ToolbarManager
import app.upsell.UpsellCoordinator
import viewmodels.FeaturedItemsViewModel
import viewmodels.RatingsViewModel
import viewmodels.VideosViewModel
import viewmodels.WatchlistViewModel

class ChannelFragment : GroupDetailFragment() {
    /**
     * Assigned in onCreate, so getScreenTitle, getPagerAdapter and onViewCreated must run after it
     * or the lateinit access throws.
     */
    lateinit var channel: ItemData<*, *>

    val channelViewModel: WatchlistViewModel by viewModel<WatchlistViewModel>()

    val featuredViewModel: FeaturedItemsViewModel by viewModel<FeaturedItemsViewModel>()

    val groupViewModel: RatingsViewModel by viewModel<RatingsViewModel>()

    private val downloadViewModel: VideosViewModel by sharedViewModel<VideosViewModel>()

    private val bottomNavigationViewModel: BottomNavigationViewModel by activityViewModels()

    val repository: ToolbarManager by inject<ToolbarManager>()

    private val navigator: UpsellCoordinator by lazy { UpsellCoordinator() }

    /**
     * Stays null until a featured video has been bound in onViewCreated.
     */
    private var featuredItem: ItemData<*, *>? = null

    override fun getItemData(): ItemData<*, *>? =
        featuredItem

    private val itemStateStore: ItemStateStore = ItemStateStore()

    override val logTag: String
        get() = "ChannelFragment"

    /**
     * Assumes the channel's attributes are ChannelAttributes; any other type throws
     * ClassCastException.
     */
    override fun getScreenTitle(): String =
        (channel.attributes as ChannelAttributes).name

    override fun getPagerAdapter(): FragmentStatePagerAdapter {
            val childFragmentManager = childFragmentManager
            val requireActivity = requireActivity()
            return ChannelPagerAdapter(childFragmentManager, requireActivity, channel)
        }

    override fun getToolbarController(): ToolbarManager =
        repository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast gives null both when the key is missing and when the value is not
        // ItemData, so either case throws. The fragment must therefore be created through
        // newInstance.
        val itemData = requireArguments().getSerializable("extra_key_channel") as? ItemData<*, *>
            ?: throw IllegalArgumentException("No channel found. Did you create this with newInstance(channel)?")
        channel = itemData
    }

    override fun onDestroyView() {
        super.onDestroyView()
        channelViewModel.stopObserving(this)
    }

    override fun onResume() {
        super.onResume()
        activity?.let { activity ->
            tracker.trackScreen(activity, "Channel")
        }
        getToolbarHelper().trackScreen("Channel")
    }

    override fun onStart() {
        super.onStart()
        bottomNavigationViewModel.showNavigation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (featuredViewModel.getFeaturedItems((channel.links as ChannelLinks).featuredItems, false) as LiveData<NetworkResource<List<FeaturedItemData>>>)
            .observe(viewLifecycleOwner) { resource ->
                activity?.let { activity ->
                    if (!resource.data.isNullOrEmpty()) {
                        // Only the first featured entry is considered. If the list is [series,
                        // video], the series is checked, the video is ignored, and the header's
                        // visibility is left as it was.
                        val item = resource.data?.get(0)?.item
                        // Only a video can be shown as the featured header
                        if (item != null && item.isVOD()) {
                            (item as ItemData<VODAttributes, VODLinks>).bindVodItem(featured_layout)
                            // Tapping the header opens the featured video through the coordinator
                            // without autoplay, using the shared videos view model.
                            featured_layout.setOnClickListener {
                                navigator.onItemSelected(
                                    activity,
                                    item,
                                    userViewModel = getViewModel(),
                                    autoplay = false,
                                    position = R.id.fragment_container,
                                    videosViewModel = downloadViewModel
                                )
                            }
                            // The download action is hidden on the header.
                            featured_layout.findViewById<FrameLayout>(R.id.download_action).visibility = View.GONE
                            featured_layout.visibility = View.VISIBLE
                            // Recorded so getItemData and getContentInfo can report on the
                            // header's item.
                            featuredItem = item
                        }
                    } else {
                        // A null or empty list hides the header.
                        featured_layout.visibility = View.GONE
                    }
                }
            }
        // Keeps the store's watchlist set current, so getContentInfo reflects changes made after
        // the header was bound.
        channelViewModel.itemUuids.observe(viewLifecycleOwner) { list ->
            itemStateStore.setWatchlistedUuids(list)
        }
        groupViewModel.getRatings().observe(viewLifecycleOwner) { map ->
            itemStateStore.setRatings(map as Map<*, *>)
        }
    }

    override fun getContentInfo(): ItemMetadataState? {
        // Returns null when no video header has been bound yet or when its uuid is null. Otherwise
        // the state is looked up in the store by uuid.
        val itemData = featuredItem ?: return null
        val str = itemData.uuid ?: return null
        return itemStateStore.getState(str)
    }

    companion object {
        fun newInstance(channel: ItemData<*, *>): ChannelFragment {
            Logger.log("newInstance()", "ChannelFragment", true)
            val fragment = ChannelFragment()
            // This key must match the one read in onCreate, or onCreate throws
            // IllegalArgumentException.
            fragment.arguments = bundleOf("extra_key_channel" to channel)
            return fragment
        }
    }
}
