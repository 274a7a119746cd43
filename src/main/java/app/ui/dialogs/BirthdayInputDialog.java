/*
 * Dialog fragment that shows a platform date picker and reports the picked Date, or null on
 * cancel, through the onDateSelected callback. Companion.newInstance keeps the callback in a field
 * and the initial date in the arguments bundle. onCreateDialog reads that date back to seed the
 * picker, falling back to today minus 18 years. onDateSet turns the picked fields into a Date,
 * invokes the callback and dismisses. The callback must be set before any of these run.
 */
package app.ui.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.core.os.BundleKt;
import androidx.fragment.app.DialogFragment;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import kotlin.Unit;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

import themes.DialogThemes;

public final class BirthdayInputDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    public static final Companion Companion = new Companion(null);

    /** Kotlin callers' form of Companion.newInstance. */
    public static BirthdayInputDialog newInstance(Date date, Function1<? super Date, Unit> onDateSelected) {
        return Companion.newInstance(date, onDateSelected);
    }
    /**
     * Emptied by clearCachedViews when the view is destroyed.
     */
    public Map cachedViews = new LinkedHashMap<>();

    public Function1 onDateSelected;

    public final void setOnDateSelected(Function1 callback) {
        Intrinsics.checkNotNullParameter(callback, "<set-?>");
        this.onDateSelected = callback;
    }

    /**
     * Throws UninitializedPropertyAccessException when no callback was set, for example on an
     * instance created with the constructor instead of newInstance.
     */
    public final Function1 getOnDateSelected() {
        Function1 callback = this.onDateSelected;
        if (callback != null) {
            return callback;
        }
        Intrinsics.throwUninitializedPropertyAccessException("onDateSelected");
        return null;
    }

    @Override // androidx.fragment.app.DialogFragment, android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onCancel(dialog);
        // Cancelling reports null, so the caller can tell that no date was picked.
        getOnDateSelected().invoke(null);
    }

    @Override // androidx.fragment.app.DialogFragment
    public Dialog onCreateDialog(Bundle bundle) {
        Calendar currentTime = Calendar.getInstance();
        Bundle arguments = getArguments();
        Date date = null;
        Serializable serializable = arguments != null ? arguments.getSerializable("extra_key_date") : null;
        if (serializable instanceof Date) {
            date = (Date) serializable;
        }
        if (date != null) {
            currentTime.setTime(date);
        } else {
            // no stored date: start 18 years back
            currentTime.add(1, -18);
        }
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; MONTH is zero-based, and
        // DatePickerDialog uses the same convention, so no conversion is needed.
        int year = currentTime.get(1);
        int month = currentTime.get(2);
        int day = currentTime.get(5);
        Context context = getContext();
        // Throws if the fragment is not attached to a context.
        Intrinsics.checkNotNull(context);
        return new DatePickerDialog(context, DialogThemes.datePicker, this, year, month, day);
    }

    @Override // androidx.fragment.app.DialogFragment, androidx.fragment.app.Fragment
    public void onPause() {
        super.onPause();
        // Dismissing on pause means the picker never stays open once the screen leaves the
        // foreground.
        dismiss();
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // set leaves the time of day from getInstance untouched, so the Date carries the hour and
        // minutes at the moment of picking.
        calendar.set(year, month, day);
        Function1 onDateSelected = getOnDateSelected();
        Date time = calendar.getTime();
        onDateSelected.invoke(time);
        dismiss();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final BirthdayInputDialog newInstance(Date date, Function1 onDateSelected) {
            Intrinsics.checkNotNullParameter(onDateSelected, "onDateSelected");
            Logger.INSTANCE.log("newInstance()", "BirthdayInputDialog", true);
            BirthdayInputDialog birthdayInputDialog = new BirthdayInputDialog();
            birthdayInputDialog.setOnDateSelected(onDateSelected);
            // A null date is still stored under the key, and onCreateDialog treats it the same as
            // a missing or non-Date value.
            birthdayInputDialog.setArguments(BundleKt.bundleOf(TuplesKt.to("extra_key_date", date)));
            return birthdayInputDialog;
        }
    }

    public void clearCachedViews() {
        this.cachedViews.clear();
    }

    @Override // androidx.fragment.app.DialogFragment, androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        clearCachedViews();
    }
}
