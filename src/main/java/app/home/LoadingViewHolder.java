/*
 * A holder that only inflates the loading row layout into the given parent and binds no data;
 * HomeAdapter shows it for feature entries that have no content yet.
 */
package app.home;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.item.MiscRes;

import kotlin.jvm.internal.Intrinsics;

import view.ViewGroupExtensionsKt;

public final class LoadingViewHolder
extends RecyclerView.ViewHolder {
    public LoadingViewHolder(ViewGroup parent) {
        super(ViewGroupExtensionsKt.inflate2(parent, MiscRes.loadingRow, false, 2, null));
        Intrinsics.checkNotNullParameter((Object)parent, "parent");
    }
}
