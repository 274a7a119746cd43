/*
 * Row of a RecyclerView list of video items: the constructor inflates the item layout and looks up
 * its views once, and bind fills them for whichever item the row shows now. bind also marks the
 * row as playing when its item matches the current content. It then installs a click listener that
 * reports the item to the listener with the Watchlist playlist type.
 */
package app.upnext;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import view.ViewGroupExtensionsKt;

import com.zensavel.android.core.coremodel.model.image.ImageIncludedData;
import com.zensavel.android.core.coremodel.model.item.ItemData;
import com.zensavel.android.core.coremodel.model.item.extensions.ItemDataExtensionsKt;
import com.zensavel.android.core.coremodel.model.sponsor.SponsorAttributes;
import com.zensavel.android.core.coremodel.model.vod.VODAttributes;

import app.feed.ItemSelectionListener;
import app.item.IdRes;
import app.item.MiscRes;
import app.playlist.PlaylistType;
import app.ui2.ImageBinding;
import app.ui2.SponsorAttributesExtensionsKt2;

import java.util.Objects;

public final class VodItemViewHolder extends RecyclerView.ViewHolder {
    private final ItemSelectionListener vodItemSelectedListener;
    private final RelativeLayout nowPlayingView;
    private final ImageView thumbnailView;
    private final TextView titleView;
    private final TextView parentTitleView;
    private final TextView sponsorView;

    public VodItemViewHolder(ViewGroup parent, ItemSelectionListener vodItemSelectedListener) {
        super(ViewGroupExtensionsKt.inflate$default(parent, MiscRes.item_vod, false, 2, null));
        this.vodItemSelectedListener = vodItemSelectedListener;
        // Views are looked up once here, so bind does not search the view tree each time the row
        // is reused.
        nowPlayingView = (RelativeLayout) itemView.findViewById(IdRes.now_playing);
        thumbnailView = (ImageView) itemView.findViewById(IdRes.thumbnail);
        titleView = (TextView) itemView.findViewById(IdRes.title);
        parentTitleView = (TextView) itemView.findViewById(IdRes.parent_title);
        sponsorView = (TextView) itemView.findViewById(IdRes.sponsor);
    }

    private static void onItemClicked(VodItemViewHolder holder, ItemData item, View view) {
        // The second argument is passed as null, and the selection always carries
        // PlaylistType.Watchlist.
        ItemSelectionListener.DefaultImpls.onItemSelected$default(holder.vodItemSelectedListener, item, null, PlaylistType.Watchlist, 2, null);
    }

    /**
     * playingContent must be non-null because its uuid is read directly; Objects.equals tolerates
     * null uuids, so two null uuids count as a match. Both casts of getAttributes require the
     * attributes to be VODAttributes and SponsorAttributes, otherwise ClassCastException is
     * thrown.
     */
    public final void bind(ItemData item, ItemData playingContent) {
        ImageIncludedData included = item.getIncluded();
        Context context = itemView.getContext();
        ImageBinding.bindImage$default(included, context, thumbnailView, "profile", null, false, 24, null);
        // Marks the item that is currently playing
        nowPlayingView.setVisibility(Objects.equals(item.getUuid(), playingContent.getUuid()) ? View.VISIBLE : View.GONE);
        titleView.setText(((VODAttributes) item.getAttributes()).getTitle());
        parentTitleView.setText(ItemDataExtensionsKt.getParentTitle(item));
        sponsorView.setText(SponsorAttributesExtensionsKt2.getSponsorGoLiveText((SponsorAttributes) item.getAttributes()));
        // Replaced on each bind, so a recycled row reports its current item rather than the one it
        // showed before.
        itemView.setOnClickListener(view -> onItemClicked(this, item, view));
    }
}
