package ui.title;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import jk.s;

import app.resources3.R;

public final class TitleViewHolder extends RecyclerView.ViewHolder {
    private final TextView titleView;

    public TitleViewHolder(View itemView) {
        s.f(itemView, "itemView");
        super(itemView);
        // The item layout must contain this id, and that view must be a TextView or the cast below
        // throws.
        View view = itemView.findViewById(R.id.section_holder_title_text_view);
        s.e(view, "itemView.findViewById(R.…n_holder_title_text_view)");
        this.titleView = (TextView)view;
    }
}
