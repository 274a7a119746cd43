/*
 * Displays a password preference with the same title-and-value layout that plain text preferences
 * use. bind writes the title resource and the preference's value text and installs a click
 * listener. Tapping hands control to the preference's own action, which receives nothing from the
 * row.
 */
package app.preferences.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.android.core.corepreferences.data.prefs.PasswordPreference;

import app.item.IdRes;
import app.item.MiscRes;
import view.ViewGroupExtensionsKt;

public final class PasswordViewHolder extends RecyclerView.ViewHolder {
    private final TextView titleView;
    private final TextView valueView;

    public PasswordViewHolder(ViewGroup parent) {
        super(ViewGroupExtensionsKt.inflate2$default(parent, MiscRes.textPreferenceItem, false, 2, null));
        TextView textView = (TextView) this.itemView.findViewById(IdRes.prefTitle);
        this.titleView = textView;
        TextView textView2 = (TextView) this.itemView.findViewById(IdRes.prefValue);
        this.valueView = textView2;
    }

    /**
     * Null input returns before the listener is replaced, so a reused row keeps its old click
     * behavior.
     */
    public final void bind(PasswordPreference password) {
        if (password == null) {
            return;
        }
        this.itemView.setOnClickListener(view -> onItemClick(password, view));
        this.titleView.setText(password.getTitleId());
        this.valueView.setText(password.getValue());
    }

    private static final void onItemClick(PasswordPreference password, View view) {
        password.getAction().invoke();
    }
}
