/*
 * Shows the download queue in a RecyclerView through a ListAdapter that diffs submitted lists with
 * ItemDiffCallback. Each submitList tells the weakly held ItemActionListener whether the queue is
 * empty (onPrimaryAction) or not (onSecondaryAction) before the new list goes to the diff.
 * removeItem drops a row by submitting a copy of the current list without it, so it goes through
 * the same path. bindItem fills one row with a Glide thumbnail, a formatted length, titles, a
 * display date and a description, each chosen by the item's attribute type.
 */
package app.downloads2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.resid.LayoutIds
import app.util.getFormattedDuration
import com.bumptech.glide.Glide
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.item.extensions.getItemTitle
import com.zensavel.android.core.coremodel.model.item.extensions.getParentTitle
import com.zensavel.android.core.coremodel.model.livestream.LiveStreamAttributes
import com.zensavel.android.core.coremodel.model.show.live.LiveShowAttributes
import com.zensavel.android.core.coremodel.model.sponsor.extensions.getAvailableDisplayDate
import com.zensavel.android.core.coremodel.model.vod.bonusfeature.BonusFeatureAttributes
import com.zensavel.android.core.coremodel.model.vod.bonusfeature.extensions.isBonusFeature
import com.zensavel.android.core.coremodel.model.vod.episode.EpisodeAttributes
import logging2.Logger4
import resourceid.DrawableIds
import resourceid.ViewIds
import java.lang.ref.WeakReference

/**
 * The listener is held weakly, so once it has been collected the empty and non-empty callbacks are
 * skipped without error.
 */
class DownloadQueueAdapter(
    private val adapterListener: WeakReference<ItemActionListener>
) : ListAdapter<ItemData<*, *>?, RecyclerView.ViewHolder>(ItemDiffCallback()) {

    companion object {
        // The only view type this adapter creates
        private const val VIEW_TYPE_ITEM = -2
    }

    /**
     * Holds at most the item being removed: removeItem adds it, and the submitList it then calls
     * clears this list again before diffing.
     */
    private val removedItems = ArrayList<ItemData<*, *>>()

    init {
        Logger4.log("init()", "DownloadsAdapter")
    }

    /**
     * Every non-null entry maps to VIEW_TYPE_ITEM, and a null entry throws, so a list containing
     * nulls fails when it is laid out.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position)?.let {
            VIEW_TYPE_ITEM
        } ?: throw IllegalArgumentException("Attempting to getItemViewType with an unknown view type.")
    }

    override fun submitList(list: MutableList<ItemData<*, *>?>?) {
        Logger4.log("submitList() w/ size: ${list?.size}", "CasQueueAdapter")
            .log("submitList() list: $list", "CasQueueAdapter")
        removedItems.clear()
        if (list.isNullOrEmpty()) {
            // A null list and an empty list both count as empty here.
            adapterListener.get()?.onPrimaryAction()
        } else {
            adapterListener.get()?.onSecondaryAction()
        }
        // ListAdapter applies the list after diffing, so currentList may still show the old
        // contents right after this returns.
        super.submitList(list)
    }

    override fun onCurrentListChanged(
        previousList: MutableList<ItemData<*, *>?>,
        currentList: MutableList<ItemData<*, *>?>
    ) {
        super.onCurrentListChanged(previousList, currentList)
        Logger4.log("onCurrentListChanged() previousList: $previousList", "CasQueueAdapter")
            .log("onCurrentListChanged() currentList: $currentList", "CasQueueAdapter")
    }

    fun removeItem(holderToRemove: RecyclerView.ViewHolder): ItemData<*, *>? {
        Logger4.log("removeItem() at adapterPosition: ${holderToRemove.adapterPosition}", "CasQueueAdapter")
        // Returns the removed item, or null when the position is outside the list. A null entry
        // at the position fails the cast.
        return holderToRemove.adapterPosition.let { position ->
            if (position >= 0 && position < itemCount) {
                (currentList[position] as ItemData<*, *>).also { item ->
                    removedItems.add(item)
                    // minus builds a new list that leaves out every entry equal to the removed
                    // item. For [A, B, C] and a holder at position 1, B is returned and [A, C] is
                    // submitted.
                    submitList((currentList - removedItems) as MutableList<ItemData<*, *>?>)
                }
            } else {
                null
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Logger4.log("onCreateViewHolder() ", "CasQueueAdapter")
        return when (viewType) {
            VIEW_TYPE_ITEM -> {
                // Each row inflates layout_download_queue_item without attaching it to the parent,
                // and the view is wrapped in an ItemViewHolder whose fields bindItem fills.
                LayoutInflater.from(parent.context).inflate(LayoutIds.layout_download_queue_item, parent, false)
                    .let(::ItemViewHolder)
            }
            else -> throw IllegalArgumentException("Attempting to create ViewHolder with unknown view type.")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ItemViewHolder -> bindItem(holder, position)
            else -> throw IllegalArgumentException("Unable to complete onBindViewHolder due to illegal type passed to list.")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Delegates to the superclass, which calls the two-argument onBindViewHolder, so payloads
        // are ignored and the row is rebound in full.
        super.onBindViewHolder(holder, position, payloads)
    }

    private fun bindItem(holder: ItemViewHolder, position: Int) {
        // The cast assumes a non-null entry, which getItemViewType has already required.
        val downloadedItem = getItem(position) as ItemData<*, *>

        val imageView: ImageView = holder.itemView.findViewById(ViewIds.cardLayout_thumb)
        // Bonus features use their "profile" image and all others use "cover". The first image of
        // that type is loaded, and with no match the view is cleared.
        val imageType: String = if (downloadedItem.isBonusFeature) {
            "profile"
        } else {
            "cover"
        }

        downloadedItem.included.images?.find { image ->
            image.attributes.imageType.contentEquals(imageType)
        }?.attributes?.thumb?.let { uri ->
            Logger4.log("onBindQueueView() hasThumbnail: $imageView", "CasQueueAdapter")
            // The placeholder shows while the thumbnail loads. Clearing the view in the no-match
            // branch stops a recycled row from keeping an earlier item's image.
            Glide
                .with(holder.itemView.context)
                .load(uri)
                .placeholder(DrawableIds.placeholderImage)
                .into(imageView)
        } ?: Glide.with(holder.itemView.context).clear(imageView)

        Logger4.log("onBindQueueView() position: $position", "CasQueueAdapter")
            .log("onBindQueueView() downloadState: $downloadedItem", "CasQueueAdapter")
        // Only episodes and bonus features carry a length. The empty string marks the rest, and
        // then durationText is cleared.
        val lengthInSeconds: String = when (val attributes = downloadedItem.attributes) {
            is EpisodeAttributes -> {
                // The length is turned into text here and back into an Int below. A length of 125
                // becomes "125", then 125, which getFormattedDuration then formats.
                attributes.length.toString()
            }
            is BonusFeatureAttributes -> {
                attributes.length.toString()
            }
            else -> {
                ""
            }
        }
        if (lengthInSeconds.isNotEmpty()) {
            holder.durationText.text = lengthInSeconds.toInt().getFormattedDuration(holder.itemView.context)
        } else {
            holder.durationText.text = ""
        }
        // descriptionView gets the item's own title and subtitleView its parent's title, and a
        // null title shows as empty.
        holder.descriptionView.text = downloadedItem.getItemTitle() ?: ""
        holder.subtitleView.text = downloadedItem.getParentTitle() ?: ""
        // titleView shows the availability display date for episodes and bonus features only, and
        // other types get an empty string.
        holder.titleView.text = when (val attributes = downloadedItem.attributes) {
            is EpisodeAttributes -> {
                attributes.getAvailableDisplayDate()
            }
            is BonusFeatureAttributes -> {
                attributes.getAvailableDisplayDate()
            }
            else -> {
                ""
            }
        }
        // metaView shows the description for four attribute types, so live shows and live streams
        // get a description but no length or date.
        holder.metaView.text = when (val attributes = downloadedItem.attributes) {
            is EpisodeAttributes -> {
                attributes.description
            }
            is BonusFeatureAttributes -> {
                attributes.description
            }
            is LiveShowAttributes -> {
                attributes.description
            }
            is LiveStreamAttributes -> {
                attributes.description
            }
            else -> {
                ""
            }
        }
    }

}
