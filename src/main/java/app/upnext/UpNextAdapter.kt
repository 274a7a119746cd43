/*
 * Feeds an Up Next list in which row 0 is an autoplay toggle header and each later row is an
 * episode, so episode i sits at adapter position i + 1. The kind of episode row depends on
 * detailType, which is fixed at construction. Download states arrive through
 * onDownloadStateChanged, are kept one per video id in downloadStates, and are looked up again on
 * every bind. Each bind also marks the row whose uuid equals playingContent. Episode lists come in
 * through setEpisodes, the playing item through setPlayingContent, and the header's value through
 * setAutoPlay.
 */
package app.upnext

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.ItemSelectionListener
import app.home.AppState
import app.item.ItemStateStore
import app.item.ui.ItemOptionsListener
import app.playlist.PlaylistType
import app.state.ItemDownloadCallback
import app.state.VodItemViewHolder as ItemDownloadViewHolder
import app.state.StateFailed
import app.ui.prefs.BooleanPreferenceViewHolder
import app.ui2.ListUpdates.updateItems
import com.zensavel.android.core.brightcove.corebrightcove.data.DownloadState
import com.zensavel.android.core.coremodel.model.BaseDataModel
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.vod.VODAttributes
import com.zensavel.android.core.corepreferences.data.prefs.BooleanPreference
import download.DownloadStateListener
import downloadstatus.toStatusName
import java.lang.ref.WeakReference
import logging.DebugLogger
import prefs.PlaybackListener
import prefs.BooleanChangeListener
import ui.pagination.PaginatedAdapter

class UpNextAdapter(
    scrollListener: PaginatedAdapter.OnEndReachedListener,
    private val vodItemSelectedListener: ItemSelectionListener,
    private val moreOptionsListener: ItemOptionsListener,
    private val itemMetadataManager: ItemStateStore,
    private val appState: AppState,
    private val vodItemListener: ItemDownloadCallback,
    private val autoPlayPref: BooleanPreference,
    private val preferenceInterface: PlaybackListener,
    private var playingContent: ItemData<*, *>,
    private val detailType: PlaylistType,
    private val autoPlayListener: WeakReference<BooleanChangeListener>,
): PaginatedAdapter(scrollListener), DownloadStateListener {

    private val episodes: MutableList<ItemData<*, *>> = ArrayList()

    /**
     * Stays null until setAutoPlay is first called, and the header's bind receives it as is.
     */
    private var autoPlayEnabled: Boolean? = null

    /**
     * Holds at most one state per video id, because onDownloadStateChanged replaces an entry with
     * the same id instead of adding a second one. Entries stay here even while no episode matches
     * them.
     */
    private val downloadStates: MutableList<DownloadState> = mutableListOf()

    companion object {
        private const val HEADER_COUNT = 1
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_EPISODE = 1
    }

    override fun getItemCount(): Int {
        // With no episodes the count is 1, so the header row is always shown.
        return episodes.size + getHeaderCount()
    }

    private fun getHeaderCount(): Int {
        return HEADER_COUNT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            VIEW_TYPE_HEADER -> {
                return BooleanPreferenceViewHolder(
                    parent,
                    preferenceInterface,
                    autoPlayListener.get()
                )
            }
            VIEW_TYPE_EPISODE -> {
                // Watchlist rows use VodItemViewHolder. Download rows use the download holder with
                // StateFailed.INSTANCE as an extra argument, and every other type uses the
                // download holder without it.
                return when (detailType) {
                    PlaylistType.Watchlist -> VodItemViewHolder(parent, vodItemSelectedListener)
                    PlaylistType.Download -> {
                        ItemDownloadViewHolder(
                            parent,
                            vodItemSelectedListener,
                            moreOptionsListener,
                            itemMetadataManager,
                            appState,
                            vodItemListener,
                            StateFailed.INSTANCE
                        )
                    }
                    else -> {
                        ItemDownloadViewHolder(
                            parent,
                            vodItemSelectedListener,
                            moreOptionsListener,
                            itemMetadataManager,
                            appState,
                            vodItemListener
                        )
                    }
                }
            }
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // Only position 0 is the header. The position arithmetic in onBindViewHolder relies on
            // this same split.
            0 -> VIEW_TYPE_HEADER
            else -> VIEW_TYPE_EPISODE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_HEADER -> (holder as BooleanPreferenceViewHolder).bind(
                autoPlayPref,
                autoPlayEnabled
            )
            VIEW_TYPE_EPISODE -> {
                // The superclass bind runs only for episode rows, never for the header.
                super.onBindViewHolder(holder, position)
                DebugLogger.log("onBindViewHolder() position: $position", "UpNextAdapter")
                // Subtracts the header row, so position 3 reads episodes[2].
                val itemPosition = position - getHeaderCount()
                val boundItem = episodes[itemPosition]
                DebugLogger.log("onBindViewHolder() boundItem: $boundItem", "UpNextAdapter")
                when (holder) {
                    is ItemDownloadViewHolder -> {
                        // Picks the first stored state whose video name equals the episode title
                        // or whose offline uuid equals the episode uuid. When none matches, the
                        // holder gets null. Episodes shown in these rows must carry VODAttributes,
                        // or the cast throws.
                        val download = downloadStates.firstOrNull {
                            it.video?.name.equals((boundItem.attributes as VODAttributes).title) ||
                                    it.offlineVideo?.vodUuid.equals(boundItem.uuid)
                        }
                        DebugLogger.log("onBindViewHolder() status: $download", "UpNextAdapter")
                        // The now-playing marker is on only for the row whose uuid equals
                        // playingContent's.
                        holder.bind5(
                            item = boundItem as ItemData<VODAttributes, *>,
                            state = download,
                            nowPlayingVisible = playingContent.uuid == boundItem.uuid
                        )
                    }
                    is VodItemViewHolder -> {
                        holder.bind(boundItem, playingContent)
                    }
                }
            }
        }
    }

    fun setAutoPlay(enabled: Boolean) {
        DebugLogger.log("updateAutoPlay() w/ enabled: $enabled", "UpNextAdapter")
        // Only stores the value. No row is notified here, so the header shows the new value on its
        // next bind.
        this.autoPlayEnabled = enabled
    }

    fun setEpisodes(
        newEpisodes: List<ItemData<*, *>>
    ) {
        // The backing list, this adapter and the header count all go to updateItems, and episodes
        // is never reassigned in this class.
        updateItems(this, episodes as MutableList<BaseDataModel>, newEpisodes, getHeaderCount())
    }

    fun setPlayingContent(content: ItemData<*, *>) {
        DebugLogger.log("updatePlayingContent() ", "UpNextAdapter")
        playingContent = content
        // A full refresh, because both the row losing the marker and the row gaining it must
        // rebind.
        notifyDataSetChanged()
    }

    override fun onDownloadStateChanged(downloadState: DownloadState) {
        DebugLogger.log(
            "updateDownloadState() w/ state: downloadState status code: ${downloadState.statusCode?.toStatusName()}",
            "UpNextAdapter"
        )
        // With no episodes the state is dropped rather than stored, so a later bind cannot see it.
        if(episodes.isEmpty()) {
            DebugLogger.log("updateDownloadState() episodes are empty. Returning.", "UpNextAdapter")
            return
        }
        DebugLogger.log("updateDownloadState() episodes: $episodes", "UpNextAdapter")
        // Rows are matched only by title against the video name, unlike the bind lookup, which
        // also tries the offline uuid.
        val item = episodes.firstOrNull { episode ->
            (episode.attributes as VODAttributes).title.equals(downloadState.video?.name)
        }
        val logger = DebugLogger.log(
            "updateDownloadState() w/ video.name: ${downloadState.video?.name}",
            "UpNextAdapter"
        )
        val episodeName = (item?.attributes as VODAttributes?)?.title
        logger.log(
            "updateDownloadState() episode name matches video name: ${episodeName.equals(downloadState.video?.name)}",
            "UpNextAdapter"
        ).log(
            "onUpdateDownloadState() itemStatuses: $downloadStates",
            "UpNextAdapter"
        )
        if (item == null) {
            // With no matching row, the state is only remembered. The latest state per video id is
            // kept and no row is notified.
            val storedIndex = downloadStates.indexOfFirst { it.video?.id.equals(downloadState.video?.id) }
            if (storedIndex != -1) {
                downloadStates[storedIndex] = downloadState
            } else {
                downloadStates.add(downloadState)
            }
            DebugLogger.log("updateDownloadState() item is null. Returning.", "UpNextAdapter")
            DebugLogger.log("updateDownloadState() ", "UpNextAdapter")
            return
        }
        // item came from episodes, so this index is always found. The adapter position is one
        // higher, so index 4 notifies position 5.
        val episodeIndex = episodes.indexOf(item)
        // Stored states are keyed by video id, not by name.
        val statusIndex = downloadStates.indexOfFirst { it.video?.id.equals(downloadState.video?.id) }
        when {
            statusIndex != -1 -> {
                DebugLogger.log("updateDownloadState() has video previously. Updating.", "UpNextAdapter")
                when {
                    // A stored entry that carries neither code is always replaced and its row
                    // refreshed.
                    downloadStates[statusIndex].status?.code == null && downloadStates[statusIndex].statusCode == null -> {
                        when {
                            episodeIndex != -1 && statusIndex != -1 -> {
                                downloadStates[statusIndex] = downloadState
                                DebugLogger.log(
                                    "updateDownloadState() status codes null, indexes are not null. " +
                                            "Notifying itemChanged: ${getHeaderCount() + episodeIndex}",
                                    "UpNextAdapter"
                                )
                                notifyItemChanged(episodeIndex + getHeaderCount())
                            }
                        }
                    }
                    // Otherwise the entry is replaced only when either code changed. With both
                    // codes equal, the older entry is kept and nothing is notified, even if other
                    // fields differ.
                    downloadStates[statusIndex].status?.code != downloadState.status?.code ||
                            downloadStates[statusIndex].statusCode != downloadState.statusCode -> {
                        downloadStates[statusIndex] = downloadState
                        DebugLogger.log("updateDownloadState() status need updated. Notifying itemChanged: " +
                                "${getHeaderCount() + episodeIndex}", "UpNextAdapter")
                        notifyItemChanged(episodeIndex + getHeaderCount())
                    }
                }
            }
            else -> {
                // This is the first state for this video id, so it is stored and the row is
                // refreshed so that its bind finds it.
                DebugLogger.log("updateDownloadState() Adding state.", "UpNextAdapter")
                downloadStates.add(downloadState)
                DebugLogger.log("updateDownloadState() No status index. Notifying itemChanged: " +
                        "${getHeaderCount() + episodeIndex}", "UpNextAdapter")
                notifyItemChanged(episodeIndex + getHeaderCount())
            }
        }
    }
}
