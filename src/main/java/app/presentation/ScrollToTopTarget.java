/*
 * Declares a scroll-to-top action for screens. Its helper smoothly scrolls the activity's
 * recycler_view to position 0 and does nothing when the activity is null or lacks that view.
 */
package app.presentation;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import app.item.IdRes;

public interface ScrollToTopTarget {
    void scrollToTop(Activity activity);

    public static abstract class ScrollToTopDefaults {
        public static void scrollRecyclerToTop(ScrollToTopTarget target, Activity activity) {
            RecyclerView recyclerView = null;
            if (activity != null) {
                recyclerView = activity.findViewById(IdRes.recycler_view);
            }
            if (recyclerView != null) {
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }
}
