/*
 * A RecyclerView adapter for video-on-demand rows, built on PaginatedAdapter. Each bind looks up
 * the item's watchlist and rating state in ItemStateStore by uuid, and its saved playback position
 * in WatchTimeStorage. It then fills the row through bindVodItem and sets the title. Tapping the
 * row reports the item and the adapter's PlaylistType to the ItemSelectionListener. Tapping the
 * options view calls ItemOptionsListener with the item's watchlist and rating flags. userData is
 * fixed at construction and passed to every bind.
 */
package app.home

import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.feed.ItemSelectionListener
import app.item.IdRes
import app.item.ItemStateStore
import app.item.ItemMetadataState
import app.item.MiscRes
import app.item.ui.ItemOptionsListener
import app.playlist.PlaylistType
import app.ui2.bindVodItem
import app.ui2.updateItems
import com.zensavel.android.core.coremodel.model.BaseDataModel
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.vod.VODAttributes
import com.zensavel.android.core.user.coreuser.data.UserData
import ui.pagination.PaginatedAdapter
import view.inflate2
import watchtime.WatchTimeStorage

class VodAdapter(
    scrollListener: PaginatedAdapter.OnEndReachedListener,
    private val vodItemSelectedListener: ItemSelectionListener,
    private val itemMetadataManager: ItemStateStore,
    private val moreOptionsListener: ItemOptionsListener,
    private val detailType: PlaylistType,
    private val userData: UserData?
) : PaginatedAdapter(scrollListener) {
    private val items = mutableListOf<ItemData<*, *>>()
    fun setItems(newItems: List<ItemData<*, *>>) {
        // The cast lets the shared updateItems helper take the list that getItemCount and bindItem
        // read.
        updateItems(items as MutableList<BaseDataModel>, newItems)
    }
    
    override fun getItemCount(): Int = items.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VodViewHolder {
        return VodViewHolder(
            parent,
            vodItemSelectedListener,
            itemMetadataManager,
            moreOptionsListener,
            detailType
        )
    }
    
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        bindItem(
            holder as VodViewHolder,
            position
        )
    }
    
    fun bindItem(holder: VodViewHolder, position: Int) {
        // The base PaginatedAdapter binding runs before the row is filled.
        super.onBindViewHolder(holder, position)
        holder.bind(items[position], userData)
    }
    
    class VodViewHolder(
        parent: ViewGroup,
        private val vodItemSelectedListener: ItemSelectionListener,
        private val itemMetadataManager: ItemStateStore,
        private val moreOptionsListener: ItemOptionsListener,
        private val detailType: PlaylistType
    ) : RecyclerView.ViewHolder(parent.inflate2(MiscRes.vodItem)) {
        private val title: AppCompatTextView = itemView.findViewById(IdRes.vodTitle)
        /**
         * This view, looked up by IdRes.vodOptions, is the tap target that opens the item options.
         */
        private val thumbnail: ImageView = itemView.findViewById(IdRes.vodOptions)
        
        fun bind(data: ItemData<*, *>, userData: UserData?) {
            // The state is read when the row is bound, so the flags passed on an options tap are
            // those from bind time, not from tap time.
            val itemMetadata = itemMetadataManager.getState(data.uuid)
            val watchTimeManager = WatchTimeStorage.instance
            // positionsLive.value may be null, for example before any positions are loaded.
            // Entries are matched by uuid content, not by reference.
            val vodWatchTime = watchTimeManager.positionsLive.value?.find { it.uuid.contentEquals(data.uuid) }
            // With no saved entry, the position falls back to 0, so the row is bound as not yet
            // watched.
            bindVodItem(
                data,
                itemView,
                vodWatchTime?.position ?: 0,
                userData
            )
            // Each item's attributes are assumed to be VODAttributes; any other attributes type
            // throws ClassCastException here.
            title.text = (data.attributes as VODAttributes).title
            // The click handler captures userData, data and itemMetadata from this bind, so a
            // rebind replaces all three.
            thumbnail.setOnClickListener {
                onMetadataClick(
                    userData,
                    data,
                    itemMetadata
                )
            }
            itemView.setOnClickListener { onItemClick(data) }
        }
        
        private fun onMetadataClick(
            userData: UserData?,
            data: ItemData<*, *>,
            itemMetadata: ItemMetadataState
        ) {
            // The watchlist and rating flags come from the state captured at bind time; the last
            // argument is passed as null.
            moreOptionsListener.showOptions(
                userData,
                data,
                itemMetadata.isWatchlisted,
                itemMetadata.isRated,
                null
            )
        }
        
        private fun onItemClick(data: ItemData<*, *>) {
            // The item is reported with null as the second argument and with the adapter-wide
            // detailType.
            vodItemSelectedListener.onItemSelected(data, null, detailType)
        }
    }
}
