/*
 * Shows channels as cards in a paginated RecyclerView. submitChannels replaces the whole backing
 * list and redraws, and both getItemCount and binding index that list by adapter position. Each
 * bind tints the logo with the channel's brand color, loads an optional background thumbnail with
 * Glide, fills in the name and description, and wires the card click to the listener given at
 * construction. Binding runs PaginatedAdapter's own onBindViewHolder before the holder is filled.
 */
package app.channels;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import view.ViewGroupExtensionsKt;

import app.resourceids.ColorIds;

import com.bumptech.glide.Glide;
import com.zensavel.android.core.coremodel.model.channel.ChannelAttributes;
import com.zensavel.android.core.coremodel.model.image.ImageAttributes;
import com.zensavel.android.core.coremodel.model.image.ImageData;
import com.zensavel.android.core.coremodel.model.item.ItemData;

import image.extensions.ImageIncludedDataExtensions;

import app.item.IdRes;
import app.item.ItemDataListener;
import app.item.MiscRes;

import java.util.ArrayList;
import java.util.List;

import ui.pagination.PaginatedAdapter;

public final class ChannelListAdapter extends PaginatedAdapter {

    private final ItemDataListener onItemClickListener;
    private final List<ItemData> channels = new ArrayList<>();

    public final class ChannelViewHolder extends RecyclerView.ViewHolder {

        private final ImageView brandLogo;
        private final ImageView backgroundImage;
        private final TextView nameView;
        private final TextView descriptionView;
        public ChannelViewHolder(ViewGroup parent) {
            super(ViewGroupExtensionsKt.inflate(parent, MiscRes.item_channel, false, 2, null));
            this.brandLogo = (ImageView) this.itemView.findViewById(IdRes.channel_logo);
            this.backgroundImage = (ImageView) this.itemView.findViewById(IdRes.channel_background);
            this.nameView = (TextView) this.itemView.findViewById(IdRes.channel_name);
            this.descriptionView = (TextView) this.itemView.findViewById(IdRes.channel_description);
        }
        /**
         * Receives the adapter and channel captured at bind time, so a click reports the channel
         * the card currently shows.
         */
        private static final void onCardClicked(ChannelListAdapter adapter, ItemData channel, View view) {
            adapter.getOnItemClickListener().onItemData(channel);
        }
        private void applyBrandStyling(ItemData channel) {
            int color;
            try {
                // The brand color is stored without a leading hash; for example "1A2B3C" becomes
                // "#1A2B3C". Any value parseColor rejects, including a null color turned into
                // "#null", falls back to the theme background color.
                color = Color.parseColor("#" + ((ChannelAttributes) channel.getAttributes()).getBrandColor());
            } catch (IllegalArgumentException e) {
                color = ContextCompat.getColor(this.itemView.getContext(), ColorIds.colorBackground);
            }
            this.brandLogo.setColorFilter(color);
            // The background is loaded only when the included data has a "background" image with a
            // thumb. Otherwise the image view is left empty.
            Glide.with(this.itemView).clear(this.backgroundImage);
            this.backgroundImage.setImageDrawable(null);
            this.backgroundImage.setContentDescription(null);
            ImageData backgroundData = ImageIncludedDataExtensions.findImageWithDefaults(channel.getIncluded(), "background", null, false, 6, null);
            if (backgroundData != null) {
                ImageAttributes attrs = backgroundData.getAttributes();
                if (attrs != null) {
                    String thumb = attrs.getThumb();
                    if (thumb != null) {
                        Glide.with(this.itemView).load(thumb).into(this.backgroundImage);
                        this.backgroundImage.setContentDescription(((ChannelAttributes) channel.getAttributes()).getName());
                    }
                }
            }

        }
        public final void bind(ItemData channel) {
            this.applyBrandStyling(channel);
            TextView nameView = this.nameView;
            // The name must be non-null or this line throws; toUpperCase uses the default locale.
            String upperName = ((ChannelAttributes) channel.getAttributes()).getName().toUpperCase();
            nameView.setText(upperName);
            TextView descriptionView = this.descriptionView;
            descriptionView.setText(((ChannelAttributes) channel.getAttributes()).getDescription());
            View descriptionContainer = this.descriptionView;
            CharSequence description = ((ChannelAttributes) channel.getAttributes()).getDescription();
            // Hide the description when it is missing or empty
            boolean isEmpty = description == null || description.length() == 0;
            // 8 is View.GONE and 0 is View.VISIBLE, so an empty description takes no space in the
            // card.
            descriptionContainer.setVisibility(isEmpty ? 8 : 0);
            View itemView = this.itemView;
            ChannelListAdapter adapter = ChannelListAdapter.this;
            // The listener is replaced on every bind so a recycled view never reports the channel
            // it showed before.
            itemView.setOnClickListener(view -> onCardClicked(adapter, channel, view));
        }
    }
    public ChannelListAdapter(PaginatedAdapter.OnEndReachedListener scrollListener, ItemDataListener onItemClickListener) {
        super(scrollListener);
        this.onItemClickListener = onItemClickListener;
    }
    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelViewHolder(parent);
    }
    /**
     * position must be within channels; the list only changes through submitChannels, which
     * notifies the adapter so bound positions stay in range.
     */
    public void bindViewHolder(ChannelViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bind(channels.get(position));
    }
    /**
     * Copies the elements into the adapter's own list, so later changes to newChannels do not show
     * until the next call; notifyDataSetChanged rebinds every visible card.
     */
    public final void submitChannels(List<ItemData> newChannels) {
        channels.clear();
        channels.addAll(newChannels);
        notifyDataSetChanged();
    }
    public final ItemDataListener getOnItemClickListener() {
        return this.onItemClickListener;
    }
    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only produces ChannelViewHolder.
        this.bindViewHolder((ChannelListAdapter.ChannelViewHolder) holder, position);
    }
}
