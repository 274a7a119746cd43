/*
 * Shows one color preference as a list row and lets the user change it through a color picker
 * dialog. The constructor inflates the row and caches its title and value text views. bind fills
 * those views and installs a click handler that opens the picker. Confirming the picker reports
 * the chosen color to the PlaybackListener under the preference's key. When the preference has no
 * value, both the row's text color and the picker's starting color fall back to the shared default
 * chat color.
 */
package app.preferences.ui;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.zensavel.android.core.corepreferences.data.prefs.ColorPreference;

import app.item.IdRes;
import app.item.MiscRes;
import app.item.StringRes2;
import app.item.StyleIds;
import app.ui2.ChatColorsKt;
import app.resourceids.StringIds;
import prefs.PlaybackListener;
import view.ViewGroupExtensionsKt;

public final class ColorPreferenceViewHolder extends RecyclerView.ViewHolder {
    private final PlaybackListener callback;
    private final TextView titleView;
    private final TextView valueView;

    public ColorPreferenceViewHolder(ViewGroup parent, PlaybackListener callback) {
        super(ViewGroupExtensionsKt.inflate2$default(parent, MiscRes.colorPreferenceItem, false, 2, null));
        this.callback = callback;
        TextView textView = (TextView) this.itemView.findViewById(IdRes.prefTitle);
        this.titleView = textView;
        TextView textView2 = (TextView) this.itemView.findViewById(IdRes.prefValue);
        this.valueView = textView2;
    }

    /**
     * Returns early on null, so a recycled row keeps whatever it showed before.
     */
    public final void bind(ColorPreference color) {
        if (color == null) {
            return;
        }
        this.itemView.setOnClickListener(view -> onItemClick(color, this, view));
        this.titleView.setText(color.getTitleId());
        this.valueView.setText(color.getUsername());
        TextView valueTextView = this.valueView;
        Integer value = color.getValue();
        // The value label is tinted with the stored color so the row previews it; a null value
        // uses ChatColorsKt's default color converted to an int.
        valueTextView.setTextColor(value != null ? value.intValue() : ChatColorsKt.getDefaultColor().toInt());
    }

    private static final void onItemClick(ColorPreference color, ColorPreferenceViewHolder holder, View view) {
        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(view.getContext(), StyleIds.colorPickerTheme);
        Integer value = color.getValue();
        builder.initialColor(value != null ? value.intValue() : ChatColorsKt.getDefaultColor().toInt()).noSliders().setTitle(StringRes2.title)
                .setPositiveButton(StringIds.okay, (dialog, selectedColor, allColors) -> onColorSelected(color, holder, dialog, selectedColor, allColors))
                .setNegativeButton(StringRes2.cancel, null).build().show();
    }

    /**
     * Only the selected color int is used; the dialog and the array of all colors are ignored, and
     * the row is not redrawn here, so its label changes only when bind runs again.
     */
    private static final void onColorSelected(ColorPreference color, ColorPreferenceViewHolder holder, DialogInterface dialog, int selectedColor, Integer[] allColors) {
        holder.callback.onIntPreferenceChanged(color.getKey(), selectedColor, null);
    }
}
