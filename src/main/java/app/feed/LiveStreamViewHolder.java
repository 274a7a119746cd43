/*
 * Row view for one live stream in the feed. bind loads the preview image, title and start time
 * from the ItemData. It then shows either the live badge or the start time, depending on whether
 * the stream has started. A tap on the row goes to the listener given at construction.
 */
package app.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import view.ViewGroupExtensionsKt;

import com.zensavel.android.core.coremodel.model.image.ImageIncludedData;
import com.zensavel.android.core.coremodel.model.item.ItemData;
import com.zensavel.android.core.coremodel.model.livestream.LiveStreamAttributes;

import kotlin.jvm.internal.Intrinsics;

import app.item.IdRes;
import app.item.MiscRes;
import app.ui2.ImageBinding;
import app.ui2.LiveStreamUtils;

public final class LiveStreamViewHolder extends RecyclerView.ViewHolder {
    /**
     * Receives onItemClick for the item currently bound to this row.
     */
    private final ItemClickListener listener;
    private final ImageView previewImage = (ImageView) this.itemView.findViewById(IdRes.streamPreview);
    private final TextView liveBadge = (TextView) this.itemView.findViewById(IdRes.liveBadge);
    private final TextView titleText = (TextView) this.itemView.findViewById(IdRes.streamTitle);
    private final TextView timeText = (TextView) this.itemView.findViewById(IdRes.streamTime);

    public LiveStreamViewHolder(ViewGroup parent, ItemClickListener listener2) {
        super(ViewGroupExtensionsKt.inflate(parent, MiscRes.itemLiveStream, false, 2, (Object) null));
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(listener2, "listener");
        this.listener = listener2;
    }

    /**
     * Passes the item captured at bind time to the listener.
     */
    private static final void onItemClicked$lambda$0(LiveStreamViewHolder this$0, ItemData data, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(data, "$data");
        this$0.listener.onItemClick(data);
    }

    public final void bind(ItemData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        ImageIncludedData included = data.getIncluded();
        Context context = this.itemView.getContext();
        ImageView preview = this.previewImage;
        Intrinsics.checkNotNullExpressionValue(preview, "preview");
        ImageBinding.bindImage$default(included, context, preview, "content_picture", (String) null, true, 8, (Object) null);
        // The attributes are cast to LiveStreamAttributes, so bind expects a live stream item;
        // other attribute types throw ClassCastException.
        this.titleText.setText(((LiveStreamAttributes) data.getAttributes()).getTitle());
        this.timeText.setText(LiveStreamUtils.formatStartDate(data));
        TextView textView = this.liveBadge;
        Intrinsics.checkNotNullExpressionValue(textView, "liveBadge");
        // 0 is VISIBLE and 8 is GONE. A started stream shows the badge and hides the time, and a
        // stream not yet started does the reverse, so exactly one of the two is visible.
        textView.setVisibility(LiveStreamUtils.isStarted(data) ? 0 : 8);
        TextView textView2 = this.timeText;
        Intrinsics.checkNotNullExpressionValue(textView2, "streamTime");
        textView2.setVisibility(LiveStreamUtils.isStarted(data) ^ true ? 0 : 8);
        LiveStreamViewHolder holder = this;
        // The click listener is replaced on every bind and captures that call's data, so a
        // recycled row reports the item it currently shows.
        this.itemView.setOnClickListener(view -> onItemClicked$lambda$0(holder, data, view));
    }
}
