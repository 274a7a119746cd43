/*
 * Shows one horizontally scrolling row with a heading. bind attaches a paginated adapter, restores
 * a saved scroll offset and reports every later horizontal offset through a callback so the owner
 * can store it. When the feed entry carries a link, the whole row becomes clickable and hands the
 * link to onCarouselTitleSelected; otherwise the click handler is cleared. A holder can be rebound
 * many times, so the single scrollListener field is swapped on each bind.
 */
package app.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.item.IdRes;
import app.item.MiscRes;
import app.item.StringRes2;

import com.zensavel.android.core.coremodel.model.feedentry.FeedEntryAttributes;
import com.zensavel.android.core.coremodel.model.item.ItemData;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import ui.pagination.PaginatedAdapter;

import view.ViewGroupExtensionsKt;

import kotlin.text.StringsKt;

public final class CarouselViewHolder
extends RecyclerView.ViewHolder {
    private final Function1 onCarouselTitleSelected;
    private final TextView titleView;
    private final RecyclerView carouselView;
    private CarouselScrollListener scrollListener;

    public CarouselViewHolder(ViewGroup parent, Function1 onCarouselTitleSelected) {
        super(ViewGroupExtensionsKt.inflate2(parent, MiscRes.carouselRow, false, 2, null));
        Intrinsics.checkNotNullParameter((Object)parent, "parent");
        Intrinsics.checkNotNullParameter((Object)onCarouselTitleSelected, "onCarouselTitleSelected");
        this.onCarouselTitleSelected = onCarouselTitleSelected;
        this.titleView = (TextView)this.itemView.findViewById(IdRes.carouselTitle);
        this.carouselView = (RecyclerView)this.itemView.findViewById(IdRes.carouselList);
        RecyclerView recyclerView = this.carouselView;
        // Orientation 0 is horizontal and the layout is not reversed, so items run left to right.
        recyclerView.setLayoutManager((RecyclerView.LayoutManager)new LinearLayoutManager(this.carouselView.getContext(), 0, false));
    }

    public final void bind(ItemData feedEntry, PaginatedAdapter adapter, Integer scrollOffset, Function1 onCarouselScrolled) {
        Intrinsics.checkNotNullParameter((Object)feedEntry, "feedEntry");
        Intrinsics.checkNotNullParameter((Object)onCarouselScrolled, "onCarouselScrolled");
        this.carouselView.setAdapter((RecyclerView.Adapter)adapter);
        // The previous listener is removed before scrolling, so the restoring scroll is not
        // reported to the previous entry's callback and callbacks do not stack up across rebinds.
        if (this.scrollListener != null) {
            this.carouselView.removeOnScrollListener((RecyclerView.OnScrollListener)this.scrollListener);
        }
        if (scrollOffset != null) {
            // The offset is a pixel value recorded from computeHorizontalScrollOffset, applied as
            // a horizontal scroll.
            int offset = scrollOffset;
            this.carouselView.scrollBy(offset, 0);
        }
        this.scrollListener = new CarouselScrollListener(onCarouselScrolled);
        this.carouselView.addOnScrollListener((RecyclerView.OnScrollListener)this.scrollListener);
        String viewAllUrl = ((FeedEntryAttributes)feedEntry.getAttributes()).getLinkTo();
        if (viewAllUrl != null) {
            TextView textView = this.titleView;
            // The heading is substituted into a format string resource for rows that link to a
            // full listing.
            String string = this.itemView.getContext().getString(StringRes2.carouselViewAllTitle, ((FeedEntryAttributes)feedEntry.getAttributes()).getHeading());
            textView.setText((CharSequence)string);
            // Links may arrive with an encoded percent sign
            if (StringsKt.contains(viewAllUrl, "%25", false)) {
                // Each "%25" becomes "%", so for example "a%2520b" turns into "a%20b".
                viewAllUrl = StringsKt.replace(viewAllUrl, "%25", "%", false);
            }
            // A final copy is needed so the click lambda can capture the possibly rewritten link.
            String link = viewAllUrl;
            this.itemView.setOnClickListener(view -> bind$onTitleClicked(this, link, view));
        } else {
            TextView textView = this.titleView;
            textView.setText((CharSequence)((FeedEntryAttributes)feedEntry.getAttributes()).getHeading());
            // Clearing the listener matters because this holder may have been bound earlier to an
            // entry that had a link.
            this.itemView.setOnClickListener(null);
        }
    }

    private static final void bind$onTitleClicked(CarouselViewHolder carouselViewHolder, String url, View it) {
        Intrinsics.checkNotNullParameter(carouselViewHolder, "this$0");
        Intrinsics.checkNotNullParameter(url, "$link");
        carouselViewHolder.onCarouselTitleSelected.invoke(url);
    }

    private static final class CarouselScrollListener
    extends RecyclerView.OnScrollListener {
        private final Function1 callback;

        public CarouselScrollListener(Function1 onCarouselScrolled) {
            Intrinsics.checkNotNullParameter((Object)onCarouselScrolled, "onCarouselScrolled");
            this.callback = onCarouselScrolled;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            Intrinsics.checkNotNullParameter((Object)recyclerView, "recyclerView");
            // The callback receives the total horizontal offset of the list rather than the
            // per-event dx, so keeping only the latest value is enough to restore the position.
            this.callback.invoke((Object)recyclerView.computeHorizontalScrollOffset());
        }
    }
}
