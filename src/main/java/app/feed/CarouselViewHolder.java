/*
 * Row holding a titled horizontal nested list. The layout manager is set once at construction, and
 * the caller supplies the paginated adapter on each bind.
 */
package app.feed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import view.ViewGroupExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

import ui.pagination.PaginatedAdapter;

import app.item.IdRes;
import app.item.MiscRes;
import app.item.StringRes2;

public final class CarouselViewHolder extends RecyclerView.ViewHolder {
    private final RecyclerView recyclerView = (RecyclerView) this.itemView.findViewById(IdRes.carouselList);
    private final TextView titleView = (TextView) this.itemView.findViewById(IdRes.carouselTitle);

    public CarouselViewHolder(ViewGroup parent) {
        super(ViewGroupExtensionsKt.inflate(parent, MiscRes.itemCarousel, false, 2, (Object) null));
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Orientation 0 is horizontal and the layout is not reversed, so carousel items scroll
        // sideways.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.recyclerView.getContext(), 0, false));
    }

    public final void bind(PaginatedAdapter adapter) {
        // Setting the adapter on every bind swaps the caller's adapter into the recycled row.
        this.recyclerView.setAdapter(adapter);
        this.titleView.setText(StringRes2.carouselTitle);
    }
}
