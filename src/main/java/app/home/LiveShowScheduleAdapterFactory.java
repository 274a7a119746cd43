/*
 * Creates LiveShowAdapter instances for live-show carousels. Each adapter gets its own end-reached
 * listener, which runs the Function0 given to createAdapter. The marketing-selection callback
 * passed to the constructor is shared by every adapter this factory creates.
 */
package app.home;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import ui.pagination.PaginatedAdapter;

public final class LiveShowScheduleAdapterFactory {
    private final Function1 onSelectedMarketing;

    public LiveShowScheduleAdapterFactory(Function1 onSelectedMarketing) {
        Intrinsics.checkNotNullParameter(onSelectedMarketing, "onSelectedMarketing");
        this.onSelectedMarketing = onSelectedMarketing;
    }

    /**
     * The listener calls the supplied function on every end-reached event; this factory does no
     * deduplication, so repeated events each trigger the callback.
     */
    public final LiveShowAdapter createAdapter(Function0 onLastAdapterContentReached) {
        Intrinsics.checkNotNullParameter(onLastAdapterContentReached, "onLastAdapterContentReached");
        return new LiveShowAdapter(new PaginatedAdapter.OnEndReachedListener() {
            @Override
            public void onEndReached() {
               onLastAdapterContentReached.invoke();
            }
         }, this.onSelectedMarketing);
    }
}
