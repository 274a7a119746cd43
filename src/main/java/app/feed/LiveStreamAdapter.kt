/*
 * Shows a list with a title row, then one row per playable stream, then a carousel row bound to
 * the injected LiveShowAdapter. setStreams rebuilds the row list, and the item count, view types
 * and binding all read from that list.
 */
package app.feed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.home.LiveShowAdapter
import app.ui2.canPlay
import com.zensavel.android.core.coremodel.model.item.ItemData
import ui.pagination.PaginatedAdapter

internal class LiveStreamAdapter(
    scrollListener: PaginatedAdapter.OnEndReachedListener,
    private val adapter: LiveShowAdapter,
    private val streamSelectedListener: ItemClickListener
) : PaginatedAdapter(scrollListener) {

    private val items = mutableListOf<RowType>()

    fun setStreams(streams: List<ItemData<*, *>>) {
        // Streams failing canPlay are dropped, so an empty or fully unplayable input still leaves
        // two rows: header and footer.
        val onLive = streams.filter { it.canPlay() }
        items.clear()
        items.add(HeaderRow.INSTANCE)
        items.addAll(onLive.map { ItemRow(it) })
        items.add(FooterRow.INSTANCE)
        // A full refresh is used because the whole list is replaced, not patched.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The ItemRow cast only holds if a LiveStreamViewHolder is created just for item rows.
        when (holder) {
            is TitleViewHolder -> holder.bind()
            is LiveStreamViewHolder -> holder.bind((items[position] as ItemRow).itemData)
            is CarouselViewHolder -> holder.bind(adapter)
            else -> Unit
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // 0: header, 1: live stream item, 2: footer carousel
        return when (viewType) {
            0 -> TitleViewHolder(parent)
            1 -> LiveStreamViewHolder(parent, streamSelectedListener)
            2 -> CarouselViewHolder(parent)
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    override fun getItemCount() = items.size

    /**
     * The row's viewType picks the holder in onCreateViewHolder, so any value other than 0, 1 or 2
     * makes creation throw.
     */
    override fun getItemViewType(position: Int): Int = items[position].viewType
}
