/*
 * Receives lists of featured items for one feed entry and passes them to the home adapter,
 * choosing what to do from the item type of the first element. Live streams and live shows go
 * straight to HomeAdapter.setFeaturedFeatures. Episodes go through only while the weakly held
 * VideosViewModel still exists, and after the first episode is set as the next episode. Once that
 * view model has been collected, episode updates are dropped. A null resource, null data or any
 * other item type leaves the adapter unchanged.
 */
package app.home

import androidx.lifecycle.Observer
import com.zensavel.android.core.coremodel.model.UUIDDataModel
import com.zensavel.android.core.coremodel.model.featured.FeaturedItemData
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.item.ItemType
import com.zensavel.android.core.coremodel.model.livestream.extensions.asLiveStream
import com.zensavel.android.core.coremodel.model.show.live.extensions.asLiveShow
import com.zensavel.android.core.coremodel.model.vod.episode.extensions.asEpisode
import com.zensavel.android.core.coremodel.model.vod.extensions.videos
import com.zensavel.android.core.coreretrofit.data.NetworkResource
import logs.DebugLog
import viewmodels.VideosViewModel
import java.lang.ref.WeakReference

class FeatureObserver(
    private val feedEntry: ItemData<*, *>,
    private val homeAdapter: HomeAdapter,
    private val videosViewModel: WeakReference<VideosViewModel>,
    private val onDemandViewModel: WeakReference<*>
) : Observer<NetworkResource<List<UUIDDataModel>>> {
    /**
     * This delegates to handleResource, which takes a nullable value and can also be called
     * directly.
     */
    override fun onChanged(networkResource: NetworkResource<List<UUIDDataModel>>) {
        handleResource(networkResource)
    }
    
    fun handleResource(networkResource: NetworkResource<List<UUIDDataModel>>?) {
        if (networkResource == null) return
        val data = networkResource.data ?: return
        // Only the first element decides the branch, but the whole list is forwarded to the
        // adapter.
        DebugLog.log("FeatureObserver.TAGS: onChanged() Received ${networkResource.data} new items for feature")
        // An empty list leaves the adapter unchanged; a first element that is not
        // FeaturedItemData throws.
        when ((data.firstOrNull() as FeaturedItemData?)?.item?.type) {
            ItemType.LIVE_STREAM -> {
                DebugLog.log("FeatureObserver.TAGS: onChanged() Received video data: ${(networkResource.data?.get(0) as FeaturedItemData).item?.asLiveStream()} ")
                networkResource.data?.let { notifyAdapter(it) }
            }
            ItemType.LIVE_SHOW -> {
                DebugLog.log("FeatureObserver.TAGS: onChanged() Received video data: ${(networkResource.data?.get(0) as FeaturedItemData).item?.asLiveShow()} ")
                networkResource.data?.let { notifyAdapter(it) }
            }
            ItemType.EPISODE -> {
                DebugLog.log("FeatureObserver.TAGS: onChanged() Received video data: ${(networkResource.data?.get(0) as FeaturedItemData).item?.videos()} ")
                // Inside apply, setUpNextEpisode and selectedVideo resolve on the view model, so
                // this@FeatureObserver is needed to reach notifyAdapter.
                videosViewModel.get()?.apply {
                    networkResource.data?.let { items ->
                        val item = items[0] as FeaturedItemData
                        // If asEpisode() yields null, no next episode is set, but the adapter is
                        // still notified.
                        item.item?.asEpisode()?.let { setUpNextEpisode(it) }
                        DebugLog.log("FeatureObserver.TAGS: onChanged() videos: ${selectedVideo.value}")
                        this@FeatureObserver.notifyAdapter(items)
                    }
                }
            }
            else -> Unit
        }
    }
    
    /**
     * feedEntry is passed with the items, which ties them to the feed entry this observer was
     * built for.
     */
    private fun notifyAdapter(items: List<UUIDDataModel>) {
        homeAdapter.setFeaturedFeatures(feedEntry, items)
    }
}
