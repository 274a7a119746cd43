/*
 * Binds an ActionPreference to a list row holding a title, a value text and an icon. When the
 * preference's value is true, the row is clickable, runs the preference's action and shows its
 * enabled icon. Otherwise the row does nothing on click and shows the disabled label instead. The
 * three views are looked up once, in the constructor.
 */
package app.ui.prefs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import view.ViewGroupExtensionsKt;

import com.zensavel.android.core.corepreferences.data.prefs.ActionPreference;

import kotlin.jvm.internal.Intrinsics;

import app.resources.ids.LayoutIds;
import app.resources.ids.ScreenIds;
import logging.Logger;
import logging.Loggers;

public final class ActionPreferenceViewHolder extends RecyclerView.ViewHolder {

    private final ImageView iconView;

    private final TextView titleView;

    private final TextView valueView;

    public ActionPreferenceViewHolder(ViewGroup parent) {
        super(ViewGroupExtensionsKt.inflate2$default(parent, LayoutIds.primaryLayoutId, false, 2, null));
        View findViewById = this.itemView.findViewById(ScreenIds.secondaryId);
        TextView textView = (TextView) findViewById;
        this.titleView = textView;
        View findViewById2 = this.itemView.findViewById(ScreenIds.tertiaryId);
        TextView textView2 = (TextView) findViewById2;
        this.valueView = textView2;
        View findViewById3 = this.itemView.findViewById(ScreenIds.primaryId);
        ImageView imageView = (ImageView) findViewById3;
        this.iconView = imageView;
    }

    private static final void onActionClicked(ActionPreference actionPreference, View view) {
        Logger.Defaults.log(Loggers.logger, "bind() action pref clicked", "PrefActionViewHolder", false, 4, null);
        actionPreference.getAction().invoke();
    }

    public final void bind(ActionPreference actionPreference) {
        if (actionPreference == null) {
            // A null preference leaves whatever the recycled row last showed.
            return;
        }
        // Only a value equal to Boolean.TRUE enables the action; false or null takes the disabled
        // branch.
        if (Intrinsics.areEqual(actionPreference.getValue(), Boolean.TRUE)) {
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    ActionPreferenceViewHolder.onActionClicked(actionPreference, view);
                }
            });
            // Visibility 0 is VISIBLE and 8 is GONE, so exactly one of the icon and the value text
            // shows.
            this.iconView.setVisibility(0);
            this.iconView.setImageResource(actionPreference.getEnabledIcon());
            this.valueView.setVisibility(8);
        } else {
            // The listener is cleared because a recycled holder would otherwise keep the previous
            // preference's action.
            this.itemView.setOnClickListener(null);
            this.iconView.setVisibility(8);
            this.valueView.setVisibility(0);
            this.valueView.setText(actionPreference.getDisabledLabelId());
        }
        this.titleView.setText(actionPreference.getTitleId());
    }
}
