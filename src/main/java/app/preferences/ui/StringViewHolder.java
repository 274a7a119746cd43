/*
 * Displays a text preference that may or may not be editable. bind sets the title and the value.
 * Depending on the editable flag, it either installs a click listener and shows the right caret,
 * or clears the listener and hides the caret. A tap passes the text currently shown in the value
 * view to the preference's action.
 */
package app.preferences.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.android.core.corepreferences.data.prefs.StringPreference;

import app.item.IdRes;
import app.item.MiscRes;
import view.ViewGroupExtensionsKt;

public final class StringViewHolder extends RecyclerView.ViewHolder {
    private final TextView titleView;
    private final TextView valueView;

    public StringViewHolder(ViewGroup parent) {
        super(ViewGroupExtensionsKt.inflate2$default(parent, MiscRes.textPreferenceItem, false, 2, null));
        TextView textView = (TextView) this.itemView.findViewById(IdRes.prefTitle);
        this.titleView = textView;
        TextView textView2 = (TextView) this.itemView.findViewById(IdRes.prefValue);
        this.valueView = textView2;
    }

    public final void bind(StringPreference string) {
        if (string == null) {
            return;
        }
        if (string.getEditable()) {
            this.itemView.setOnClickListener(view -> onItemClick(string, this, view));
        } else {
            // Clearing the listener matters because rows are recycled: a row last bound to an
            // editable preference would otherwise still respond to taps.
            this.itemView.setOnClickListener(null);
        }
        ImageView caret = (ImageView) this.itemView.findViewById(IdRes.rightCaretImageView);
        // 0 and 8 are View.VISIBLE and View.GONE, so a hidden caret takes up no layout space.
        int visibility = 0;
        if (!string.getEditable()) {
            visibility = 8;
        }
        caret.setVisibility(visibility);
        this.titleView.setText(string.getTitleId());
        this.valueView.setText(string.getValue());
    }

    private static final void onItemClick(StringPreference string, StringViewHolder holder, View view) {
        string.getAction().invoke(holder.valueView.getText().toString());
    }
}
