/*
 * Binds a BooleanPreference to a row with a switch. bind sets the switch from the preference's
 * value, or from an optional fallback when that value is null, then attaches listeners. A change
 * is reported to the PlaybackListener under the preference key, passed to the optional
 * BooleanChangeListener and reflected in the switch text. A click anywhere on the row toggles the
 * switch and so goes through the same path.
 */
package app.ui.prefs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import view.ViewGroupExtensionsKt;

import com.zensavel.android.core.corepreferences.data.prefs.BooleanPreference;

import prefs.BooleanChangeListener;

import kotlin.jvm.internal.DefaultConstructorMarker;

import prefs.PlaybackListener;

import app.resources.ids.LayoutIds;
import app.resources.ids.ScreenIds;
import logging.Logger;
import logging.Loggers;

public final class BooleanPreferenceViewHolder extends RecyclerView.ViewHolder {

    /**
     * Optional; it is null when the holder is built through the two-argument constructor.
     */
    private final BooleanChangeListener changeListener;

    private final PlaybackListener repository;

    private final SwitchCompat toggleSwitch;

    public BooleanPreferenceViewHolder(ViewGroup parent, PlaybackListener callback, BooleanChangeListener booleanChangeListener) {
        super(ViewGroupExtensionsKt.inflate2$default(parent, LayoutIds.secondaryLayoutId, false, 2, null));
        this.repository = callback;
        this.changeListener = booleanChangeListener;
        View findViewById = this.itemView.findViewById(ScreenIds.quaternaryId);
        this.toggleSwitch = (SwitchCompat) findViewById;
    }

    public BooleanPreferenceViewHolder(ViewGroup parent, PlaybackListener callback) {
        this(parent, callback, null, 4, null);
    }

    public BooleanPreferenceViewHolder(ViewGroup parent, PlaybackListener callback, BooleanChangeListener booleanChangeListener, int mask, DefaultConstructorMarker marker) {
        // Bit 4 of mask selects the default, a null change listener.
        this(parent, callback, (mask & 4) != 0 ? null : booleanChangeListener);
    }

    private static final void bind$lambda$0(BooleanPreference booleanPreference, BooleanPreferenceViewHolder booleanPreferenceViewHolder, CompoundButton compoundButton, boolean isChecked) {
        Logger.Defaults.log(Loggers.logger, "bind() switch.OnCheckChanged() pref.key: " + booleanPreference.getKey() + " | isChecked: " + isChecked, "PrefBooleanViewHolder", false, 4, null);
        PlaybackListener playbackListener = booleanPreferenceViewHolder.repository;
        String key = booleanPreference.getKey();
        // The change is forwarded with the preference key and null as the third argument before
        // the optional listener runs.
        playbackListener.onBooleanPreferenceChanged(key, isChecked, null);
        BooleanChangeListener booleanChangeListener = booleanPreferenceViewHolder.changeListener;
        if (booleanChangeListener != null) {
            booleanChangeListener.onCheckedChanged(isChecked);
        }
        booleanPreferenceViewHolder.updateToggleText(booleanPreference);
    }

    private static final void bind$lambda$1(BooleanPreferenceViewHolder booleanPreferenceViewHolder, View view) {
        // Toggling fires the checked-change listener, so a row click is handled like a switch
        // change.
        booleanPreferenceViewHolder.toggleSwitch.toggle();
    }

    private final void updateToggleText(BooleanPreference booleanPreference) {
        if (this.toggleSwitch.isChecked()) {
            this.toggleSwitch.setText(this.itemView.getContext().getString(booleanPreference.getTitleId()));
        } else {
            this.toggleSwitch.setText(this.itemView.getContext().getString(booleanPreference.getDisabledId()));
        }
    }

    public static void bind$default(BooleanPreferenceViewHolder booleanPreferenceViewHolder, BooleanPreference booleanPreference, Boolean bool, int mask, Object marker) {
        // Bit 2 of mask selects the default, a null fallback value.
        if ((mask & 2) != 0) {
            bool = null;
        }
        booleanPreferenceViewHolder.bind(booleanPreference, bool);
    }

    public final void bind(BooleanPreference booleanPreference) {
        bind$default(this, booleanPreference, null, 2, null);
    }

    public final void bind(BooleanPreference booleanPreference, Boolean bool) {
        if (booleanPreference == null) {
            Logger.Defaults.log(Loggers.logger, "bind() pref is null. Returning.", "PrefBooleanViewHolder", false, 4, null);
            return;
        }
        // The listener is detached first so the setChecked calls below do not report a change back
        // to the PlaybackListener.
        this.toggleSwitch.setOnCheckedChangeListener(null);
        // The stored value wins over the fallback; for example, a value of false with a fallback
        // of true leaves the switch off.
        Boolean value = booleanPreference.getValue();
        if (value != null) {
            boolean booleanValue = value.booleanValue();
            Logger.Defaults.log(Loggers.logger, "bind() preferenceEnabled: " + booleanValue, "PrefBooleanViewHolder", false, 4, null);
            this.toggleSwitch.setChecked(booleanValue);
            updateToggleText(booleanPreference);
        } else if (bool != null) {
            boolean fallbackValue = bool.booleanValue();
            Logger.Defaults.log(Loggers.logger, "bind() autoplay preferenceEnabled: " + fallbackValue, "PrefBooleanViewHolder", false, 4, null);
            this.toggleSwitch.setChecked(fallbackValue);
            updateToggleText(booleanPreference);
        }
        // The listener is attached only after the state is set, so only later changes reach the
        // callbacks.
        this.toggleSwitch.setOnCheckedChangeListener((button, isChecked) -> bind$lambda$0(booleanPreference, this, button, isChecked));
        this.itemView.setOnClickListener(view -> bind$lambda$1(this, view));
    }
}
