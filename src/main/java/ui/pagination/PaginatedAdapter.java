/*
 * Base RecyclerView adapter that signals when the last row is bound, so a subclass can load the
 * next page. Subclasses that override onBindViewHolder must call super for the end check to run.
 */
package ui.pagination;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public abstract class PaginatedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final OnEndReachedListener endListener;

    public PaginatedAdapter(OnEndReachedListener onEndReachedListener) {
        super();
        this.endListener = onEndReachedListener;
    }

    public interface OnEndReachedListener {
        public void onEndReached();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Binding the last item means the end of the list was reached
        if (position == getItemCount() - 1) {
            // With 3 items, binding position 2 triggers the callback, and every rebind of that row
            // triggers it again. A null listener is skipped.
            if (this.endListener != null) {
                this.endListener.onEndReached();
            }
        }
    }
}
