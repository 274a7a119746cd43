/*
 * Displays a preference row that runs an action when tapped. bind sets the title from a resource
 * id and replaces the row's click listener, so a recycled row runs the action of the preference
 * bound most recently.
 */
package app.preferences.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.android.core.corepreferences.data.prefs.NavigationPreference;

import app.item.IdRes;
import app.item.MiscRes;
import view.ViewGroupExtensionsKt;

public final class NavigationViewHolder extends RecyclerView.ViewHolder {
    private final TextView titleView;

    public NavigationViewHolder(ViewGroup parent) {
        super(ViewGroupExtensionsKt.inflate2$default(parent, MiscRes.navigationItem, false, 2, null));
        TextView textView = (TextView) this.itemView.findViewById(IdRes.prefTitle);
        this.titleView = textView;
    }

    public final void bind(NavigationPreference navigationPref) {
        if (navigationPref == null) {
            return;
        }
        this.itemView.setOnClickListener(view -> onItemClick(navigationPref, view));
        this.titleView.setText(navigationPref.getTitleId());
    }

    /**
     * The tapped view is not used; the action takes no arguments, and what it does is up to the
     * preference.
     */
    private static final void onItemClick(NavigationPreference navigationPref, View view) {
        navigationPref.getAction().invoke();
    }
}
