/*
 * Caches a list row's title text view, looked up once when the holder is built; if the layout
 * lacks that view, construction fails at the null check instead of later.
 */
package ui.title;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.resources3.R;

public final class TitleViewHolder extends RecyclerView.ViewHolder {
    private final TextView titleView;

    public TitleViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        View view = itemView.findViewById(R.id.section_holder_title_text_view);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.…n_holder_title_text_view)");
        this.titleView = (TextView)view;
    }
}
