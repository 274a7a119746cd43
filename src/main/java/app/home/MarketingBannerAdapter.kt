/*
 * A RecyclerView adapter that shows marketing banners as an image with a call-to-action label,
 * built on PaginatedAdapter, which receives the end-reached listener. setItems hands the backing
 * list to updateItems, and each bind reads that same list by position. Tapping a banner row passes
 * its ItemData to the itemClicked callback given to the constructor.
 */
package app.home

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.item.IdRes
import app.item.MiscRes
import app.ui2.bindImage
import app.ui2.updateItems
import com.zensavel.android.core.coremodel.model.BaseDataModel
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.marketing.banner.MarketingBannerAttributes
import ui.pagination.PaginatedAdapter
import view.inflate2

class MarketingBannerAdapter(
    scrollListener: PaginatedAdapter.OnEndReachedListener,
    private val itemClicked: (ItemData<MarketingBannerAttributes, *>) -> Unit
) : PaginatedAdapter(scrollListener) {
    private val items = mutableListOf<ItemData<MarketingBannerAttributes, *>>()
    fun setItems(newItems: List<ItemData<MarketingBannerAttributes, *>>) {
        // The cast lets the shared updateItems helper take this list, the same one that
        // getItemCount and bindItem read.
        updateItems(items as MutableList<BaseDataModel>, newItems)
    }
    
    override fun getItemCount(): Int = items.size
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MarketingBannerViewHolder = MarketingBannerViewHolder(parent, itemClicked)
    
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        bindItem(holder as MarketingBannerViewHolder, position)
    }
    
    fun bindItem(holder: MarketingBannerViewHolder, position: Int) {
        // The base PaginatedAdapter binding runs for each position before the banner data is
        // bound.
        super.onBindViewHolder(holder, position)
        holder.bind(items[position])
    }
    
    class MarketingBannerViewHolder(
        parent: ViewGroup,
        private val itemClicked: (ItemData<MarketingBannerAttributes, *>) -> Unit
    ) : RecyclerView.ViewHolder(
        parent.inflate2(
            MiscRes.marketingBannerItem
        )
    ) {
        private val image: ImageView = itemView.findViewById(IdRes.bannerImage)
        private val cta: TextView = itemView.findViewById(IdRes.bannerCta)

        fun bind(data: ItemData<MarketingBannerAttributes, *>) {
            // The image comes from the item's included data under the "content_picture" key.
            data.included.bindImage(
                itemView.context,
                image,
                "content_picture"
            )
            // The banner text serves as the image's content description.
            image.contentDescription = data.attributes.text
            // An empty cta clears the view's text.
            if (data.attributes.cta.isNotEmpty()) {
                cta.text = data.attributes.cta
            } else {
                cta.text = ""
            }
            // The listener is set again on every bind, so a recycled holder reports the item it
            // currently shows.
            itemView.setOnClickListener { onItemClick(data) }
        }
        
        private fun onItemClick(data: ItemData<MarketingBannerAttributes, *>) {
            itemClicked.invoke(data)
        }

        companion object
    }
}
