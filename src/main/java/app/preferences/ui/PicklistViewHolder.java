/*
 * Shows a preference with a fixed set of choices and lets the user pick one through a
 * PromptDialog. bind sets the title, shows the current label and attaches a click handler. When
 * the preference is enabled, a click builds a prompt listing its options and gives it to the
 * PreferenceListener to display. A chosen option is reported to the PlaybackListener as a string
 * preference change, and the label is then refreshed. When the preference is disabled, its
 * disabled action runs instead.
 */
package app.preferences.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.android.core.corepreferences.data.prefs.PicklistPreference;
import com.zensavel.legacy.prompt.PromptDialog;

import app.item.IdRes;
import app.item.MiscRes;
import app.preferences.PreferenceAdapter;
import prefs.PlaybackListener;
import view.ViewGroupExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PicklistViewHolder extends RecyclerView.ViewHolder {
    private final PreferenceAdapter.PreferenceListener listener;
    private final PlaybackListener prefInterface;
    private final TextView titleView;
    private final TextView valueView;

    public PicklistViewHolder(ViewGroup parent, PreferenceAdapter.PreferenceListener listener, PlaybackListener prefInterface) {
        super(ViewGroupExtensionsKt.inflate2$default(parent, MiscRes.pickListItem, false, 2, null));
        this.listener = listener;
        this.prefInterface = prefInterface;
        TextView textView = (TextView) this.itemView.findViewById(IdRes.prefTitle);
        this.titleView = textView;
        TextView textView2 = (TextView) this.itemView.findViewById(IdRes.prefValue);
        this.valueView = textView2;
    }

    public final void bind(PicklistPreference picklist) {
        if (picklist == null) {
            return;
        }
        this.itemView.setOnClickListener(view -> onItemClick(picklist, this, view));
        this.titleView.setText(picklist.getTitleId());
        updateValueLabel(picklist);
    }

    /**
     * A null label is shown as an empty string, so the text left over from a recycled row does not
     * linger.
     */
    private final void updateValueLabel(PicklistPreference picklist) {
        String label = picklist.getLabel();
        String txt = label != null ? label : "";
        this.valueView.setText(txt);
    }

    private static final void onItemClick(PicklistPreference picklist, PicklistViewHolder holder, View view) {
        if (picklist.getEnabled()) {
            // Function1 is implemented by hand: invoke casts the selected option to String before
            // passing it on, so an option key of any other type would throw ClassCastException.
            PromptDialog prompt = new PromptDialog.PromptBuilder().addPicklistOptions(picklist, new Function1<Object, Unit>() {
                public final void onSelected(String selectedKey) {
                    holder.prefInterface.onStringPreferenceChanged(picklist.getKey(), selectedKey, null);
                    // The label is reread from the same picklist object after the change has been
                    // reported.
                    holder.updateValueLabel(picklist);
                }

                @Override
                public Unit invoke(Object selectedKey) {
                    onSelected((String) selectedKey);
                    return Unit.INSTANCE;
                }
            }).build2();
            PreferenceAdapter.PreferenceListener preferenceListener = holder.listener;
            // The prompt is shown only through the listener; with no listener it is built and then
            // discarded.
            if (preferenceListener != null) {
                preferenceListener.onPicklistPrompt(picklist, prompt);
            }
        } else {
            picklist.getDisabledAction().invoke();
        }
    }
}
