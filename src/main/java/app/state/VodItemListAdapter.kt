/*
 * Drives a paginated RecyclerView of VOD items and shows each video's download progress on its
 * row. Items are held in one list that refreshItems replaces and updateItems extends through
 * shared helpers. Download states arrive through onDownloadStateChanged and are kept in a second
 * list keyed by video id. A state reaches a row by matching the item's VOD title to the state's
 * video name, both when a change is recorded and when a row is bound, so every item must carry
 * VODAttributes.
 */
package app.state

import android.view.ViewGroup
import app.home.AppState
import com.zensavel.android.core.brightcove.corebrightcove.data.DownloadState
import com.zensavel.android.core.coremodel.model.BaseDataModel
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.vod.VODAttributes
import download.DownloadStateListener
import downloadstatus.resolve
import app.ui2.replaceItems
import app.ui2.updateItems
import logging.DefaultLogger
import androidx.recyclerview.widget.RecyclerView
import app.item.ItemStateStore
import app.item.ui.ItemOptionsListener
import ui.pagination.PaginatedAdapter
import app.feed.ItemSelectionListener

class VodItemListAdapter(
    scrollListener: PaginatedAdapter.OnEndReachedListener,
    vodItemSelectedListener: ItemSelectionListener,
    itemMetadataManager: ItemStateStore,
    private val appState: AppState,
    private val moreOptionsListener: ItemOptionsListener,
    private val vodItemListener: ItemDownloadCallback,
    private val vodListLocation: SealedState = StateLoading.INSTANCE
) : PaginatedAdapter(scrollListener), DownloadStateListener {
    private val selectedListener = vodItemSelectedListener
    private val metadataManager = itemMetadataManager
    /**
     * Declared read-only but handed to the helpers as a mutable list; it is the only source of row
     * count and positions.
     */
    private val items: List<ItemData<*, *>> = mutableListOf()
    /**
     * Grows by one entry per distinct video id and is not cleared in this class, so states outlive
     * item refreshes.
     */
    private val downloadStates = mutableListOf<DownloadState>()

    override fun onDownloadStateChanged(downloadState: DownloadState) {
        DefaultLogger.debug(
            "updateDownloadState() w/ state: " +
                    "downloadState status code: ${downloadState.statusCode?.resolve()}",
            "VODItemListAdapter"
        )

        // Nothing can be matched before the first page loads, so the state is dropped rather than
        // stored.
        if (items.isEmpty()) {
            DefaultLogger.debug("updateDownloadState() items are empty. Returning.", "VODItemListAdapter")
            return
        }

        val item = items.find { item ->
            (item.attributes as VODAttributes).title == downloadState.video?.name
        }

        DefaultLogger
            .debug(
                "updateDownloadState() w/ video.name: ${downloadState.video?.name}",
                "VODItemListAdapter"
            )
            .debug(
                "updateDownloadState() item name matches video name: " +
                        "${(item?.attributes as VODAttributes?)?.title == downloadState.video?.name}",
                "VODItemListAdapter"
            )
            .debug("updateDownloadState() items: $items", "VODItemListAdapter")

        if (item == null) {
            DefaultLogger.debug("updateDownloadState() item is null. Returning", "VODItemListAdapter")
            return
        }

        // Found through the matched item itself, so index is a valid row position here.
        val index = items.indexOf(item)

        // States are keyed by video id while rows are matched by name, so two ids that share one
        // name each get their own entry.
        val existingState = downloadStates.indexOfFirst { it.video?.id == downloadState.video?.id }

        if (existingState != -1) {
            DefaultLogger.debug("updateDownloadState() has video previously. Updating.", "VODItemListAdapter")
            val oldState = downloadStates[existingState]
            // replace the stored state when it has no status code yet, or when the status code changed
            val shouldUpdate = if (oldState.status?.code == null && oldState.statusCode == null) {
                // Both indices were already found at this point, so a stored state with neither
                // status code set is always replaced.
                index != -1 && existingState != -1
            } else {
                val oldStatusCode = oldState.status?.code
                val newStatusCode = downloadState.status?.code
                // Example: a stored status code of 1 followed by an incoming 2 refreshes the row,
                // while a repeat of the same codes is ignored and causes no rebind.
                oldStatusCode != newStatusCode || oldState.statusCode != downloadState.statusCode
            }
            if (shouldUpdate) {
                downloadStates[existingState] = downloadState
                notifyItemChanged(index)
            }
        } else {
            DefaultLogger.debug("updateDownloadState() Adding state.", "VODItemListAdapter")

            downloadStates.add(downloadState)
            // The first state for a video always redraws its row so the new progress shows.
            notifyItemChanged(index)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The base adapter's binding runs first, before this row's VOD data and download state are
        // applied.
        super.onBindViewHolder(holder, position)

        val item = items[position]

        // Binding matches a state whose video name equals the title, and the first match wins.
        val state = downloadStates.find { state ->
            (item.attributes as VODAttributes).title == state.video?.name
        }

        (holder as VodItemViewHolder).bind5(item as ItemData<VODAttributes, *>, state)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VodItemViewHolder {
        return VodItemViewHolder(
            parent,
            selectedListener,
            moreOptionsListener,
            metadataManager,
            appState,
            vodItemListener,
            vodListLocation
        )
    }

    /** Replaces the existing items with the given [newItems]. **/
    fun refreshItems(newItems: List<ItemData<*, *>>) {
        DefaultLogger.debug("refreshItems() w/ size: ${newItems.size}", "VODItemListAdapter")
        replaceItems(items as MutableList<BaseDataModel>, newItems)
    }

    /** Adds the given [newItems] to the existing items. **/
    fun updateItems(newItems: List<ItemData<*, *>>) {
        DefaultLogger.debug("updateItems() w/ size: ${newItems.size}", "VODItemListAdapter")
        updateItems(items as MutableList<BaseDataModel>, newItems)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    companion object
}
