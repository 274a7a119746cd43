/*
 * A holder that only inflates the placeholder row layout and binds no data; HomeAdapter shows it
 * for carousel entries whose adapter is missing or empty.
 */
package app.home;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.item.MiscRes;

import kotlin.jvm.internal.Intrinsics;

import view.ViewGroupExtensionsKt;

public final class PlaceholderViewHolder
extends RecyclerView.ViewHolder {
    public PlaceholderViewHolder(ViewGroup parent) {
        super(ViewGroupExtensionsKt.inflate2(parent, MiscRes.placeholderRow, false, 2, null));
        Intrinsics.checkNotNullParameter((Object)parent, "parent");
    }
}
