package app.home;

import ik.a_2;
import ik.l_2;

import jk.s;

import ui.pagination.PaginatedAdapter;

public final class LiveShowScheduleAdapterFactory {
    private final l_2 onSelectedMarketing;

    public LiveShowScheduleAdapterFactory(l_2 onSelectedMarketing) {
        s.f(onSelectedMarketing, "onSelectedMarketing");
        this.onSelectedMarketing = onSelectedMarketing;
    }

    /**
     * Each call builds a new adapter. Reaching its end invokes the given callback, and selections
     * go to the shared onSelectedMarketing handler.
     */
    public final LiveShowAdapter createAdapter(a_2 onLastAdapterContentReached) {
        s.f(onLastAdapterContentReached, "onLastAdapterContentReached");
        return new LiveShowAdapter(new PaginatedAdapter.OnEndReachedListener() {
            @Override
            public void onEndReached() {
               onLastAdapterContentReached.invoke();
            }
         }, this.onSelectedMarketing);
    }
}
