/*
 * Creates MarketingBannerAdapter instances for marketing carousels. Each adapter is wrapped with
 * its own end-reached listener, which runs the Function0 passed to createAdapter. The selection
 * callback given to the constructor is shared by all adapters built here.
 */
package app.home;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import ui.pagination.PaginatedAdapter;

public final class MarketingAdapterFactory {
    private final Function1 onSelectedMarketing;

    public MarketingAdapterFactory(Function1 onSelectedMarketing) {
        Intrinsics.checkNotNullParameter(onSelectedMarketing, "onSelectedMarketing");
        this.onSelectedMarketing = onSelectedMarketing;
    }

    /**
     * The callback is null-checked before wrapping. The listener invokes it once for each
     * end-reached event, with no filtering of repeats in this class.
     */
    public final MarketingBannerAdapter createAdapter(Function0 onLastAdapterContentReached) {
        Intrinsics.checkNotNullParameter(onLastAdapterContentReached, "onLastAdapterContentReached");
        return new MarketingBannerAdapter(new PaginatedAdapter.OnEndReachedListener() {
            @Override
            public void onEndReached() {
                onLastAdapterContentReached.invoke();
            }
        }, this.onSelectedMarketing);
    }
}
