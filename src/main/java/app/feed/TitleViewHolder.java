/*
 * Section heading row in the feed. It inflates the section title layout, and bind sets a fixed
 * string resource, so every bound instance shows the same text.
 */
package app.feed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import view.ViewGroupExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

import app.item.IdRes;
import app.item.MiscRes;
import app.item.StringRes2;

public final class TitleViewHolder extends RecyclerView.ViewHolder {
    private final TextView titleView = (TextView) this.itemView.findViewById(IdRes.sectionTitle);

    public TitleViewHolder(ViewGroup parent) {
        super(ViewGroupExtensionsKt.inflate(parent, MiscRes.itemSectionTitle, false, 2, (Object) null));
        Intrinsics.checkNotNullParameter(parent, "parent");
    }

    public final void bind() {
        this.titleView.setText(StringRes2.sectionTitle);
    }
}
