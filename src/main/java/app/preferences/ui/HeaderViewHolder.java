/*
 * Renders a section header row: the constructor inflates the header layout and caches its title
 * view, and bind sets that title from the preference's string resource id.
 */
package app.preferences.ui;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.android.core.corepreferences.data.prefs.HeaderPreference;

import app.item.IdRes;
import app.item.MiscRes;
import view.ViewGroupExtensionsKt;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    private final TextView titleView;

    public HeaderViewHolder(ViewGroup parent) {
        super(ViewGroupExtensionsKt.inflate2$default(parent, MiscRes.headerItem, false, 2, null));
        TextView textView = (TextView) this.itemView.findViewById(IdRes.headerTitle);
        this.titleView = textView;
    }

    /**
     * A null header returns early and leaves the previous text in place on a recycled row.
     */
    public final void bind(HeaderPreference header) {
        if (header == null) {
            return;
        }
        this.titleView.setText(header.getTitleId());
    }
}
