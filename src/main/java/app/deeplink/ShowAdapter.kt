/*
 * Shows paginated show items, each bound from an ItemData whose attributes are ShowAttributes. The
 * adapter owns one backing list: replaceShows and appendShows change it through casts to
 * MutableList<BaseDataModel>, and getItemCount and binding read that same list. Each
 * ItemViewHolder sets its title from the season and episode count and loads the poster from the
 * included data. A tap on the item goes to the data listener, and a tap on the action button goes
 * to the options listener's confirmDelete. The action button is shown only when useCompactLayout
 * is true.
 */
package app.deeplink

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.item.IdRes
import app.item.ItemDataListener
import app.item.ui.ItemOptionsListener
import app.ui2.ShowFormatting
import app.ui2.appendItems
import app.ui2.bindImage
import app.ui2.replaceItems
import com.zensavel.android.core.coremodel.model.BaseDataModel
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.show.ShowAttributes
import ui.pagination.PaginatedAdapter
import view.inflate2

class ShowAdapter(
    scrollListener: PaginatedAdapter.OnEndReachedListener,
    private val itemClickListener: ItemOptionsListener?,
    private val dataClickListener: ItemDataListener,
    private val columns: Int,
    private val useCompactLayout: Boolean = false,
) : PaginatedAdapter(scrollListener) {
    /**
     * Inflates a new view holder.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ItemViewHolder {
        // useCompactLayout is passed in as showActionButton, so that flag alone decides whether
        // the action button is visible.
        return ItemViewHolder(parent, itemClickListener, columns, useCompactLayout)
    }

    /**
     * Binds an existing view holder with updated data.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // The cast holds because onCreateViewHolder creates only ItemViewHolder, whatever the
        // viewType.
        onBindViewHolder(holder as ItemViewHolder, position)
    }

    /**
     * Calculates the overall count of items to render.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    // <editor-fold name="ListUpdates">

    private val items: List<ItemData<*, *>> = ArrayList()

    /**
     * Runs the PaginatedAdapter binding first, then binds the item at position, which must be
     * below items.size.
     */
    fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int,
    ) {
        super.onBindViewHolder(holder, position)
        holder.bind(items[position])
    }

    /** Replaces the current shows with [newShows]. */
    @Suppress("UNCHECKED_CAST")
    fun replaceShows(newShows: List<ItemData<*, *>>) {
        // The list is declared read-only but is an ArrayList underneath, so this cast lets
        // replaceItems change it in place.
        replaceItems(items as MutableList<BaseDataModel>, newShows)
    }

    /** Appends [newShows] to the current shows. */
    @Suppress("UNCHECKED_CAST")
    fun appendShows(newShows: List<ItemData<*, *>>) {
        // Same cast as in replaceShows, so appendItems grows the list the adapter reads.
        appendItems(items as MutableList<BaseDataModel>, newShows)
    }

    // </editor-fold>

    /**
     * Holds the views of a single show item.
     */
    inner class ItemViewHolder(
        parent: ViewGroup,
        private val clickListener: ItemOptionsListener?,
        private val columns: Int,
        private val showActionButton: Boolean,
    ) : RecyclerView.ViewHolder(parent.inflate2(columns)) {
        /**
         * thumbnail is typed non-null, so the layout inflated with inflate2(columns) must contain
         * it. The title and action button may be missing, and updates to them are then skipped.
         */
        private val thumbnail: ImageView = itemView.findViewById(IdRes.thumbnail)
        private val titleView: TextView? = itemView.findViewById(IdRes.title)
        private val actionButton: ImageButton? = itemView.findViewById(IdRes.actionButton)

        /**
         * Binds [data] to the item's views.
         */
        fun bind(data: ItemData<*, *>) {
            titleView?.text = ShowFormatting.formatSeasonEpisodeCount(data, itemView.context)
            // The cast throws for any item whose attributes are not ShowAttributes.
            thumbnail.contentDescription = (data.attributes as ShowAttributes).title

            // Picks the image keyed "poster" from the item's included data.
            data.included.bindImage(
                itemView.context,
                thumbnail,
                "poster",
            )
            itemView.setOnClickListener { onItemClicked(this@ShowAdapter, data, it) }

            if (showActionButton) {
                actionButton?.visibility = View.VISIBLE
                // The listener is set again on each bind, so a recycled holder acts on the current
                // item's data. When the button is hidden, its old listener stays set, but the
                // button is GONE.
                actionButton?.setOnClickListener { onActionClicked(this, data, it) }
            } else {
                actionButton?.visibility = View.GONE
            }
        }

        private fun onActionClicked(
            holder: ItemViewHolder,
            data: ItemData<*, *>,
            @Suppress("unused") view: View?,
        ) {
            holder.clickListener?.confirmDelete(data)
        }

        private fun onItemClicked(
            adapter: ShowAdapter,
            data: ItemData<*, *>,
            @Suppress("unused") view: View,
        ) {
            adapter.dataClickListener.onItemData(data)
        }
    }

    companion object
}
