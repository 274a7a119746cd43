/*
 * Keeps two timestamps in the private "app_restrictions" preferences: when the age block was set
 * and when the not-supported warning was shown. isAgeBlockActive reads the first back as a 24-hour
 * window, while the warning is tested only for presence. isOldEnough compares a birthday with a
 * 13-year cutoff.
 */
package app.login;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ui.dialogs.RestrictionDialog;

import java.util.Calendar;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

final public class AgeRestrictions {

    private final long TWENTY_FOUR_HOURS = 24 * 60 * 60 * 1000l;

    public static final AgeRestrictions INSTANCE = new AgeRestrictions();

    /**
     * A null context skips the write; apply() saves in the background but updates the in-memory
     * values at once.
     */
    private final void writeTimestamp(Context context, String str) {
        SharedPreferences sharedPref = context != null ? context.getSharedPreferences("app_restrictions", 0) : null;
        if (sharedPref != null) {
            SharedPreferences.Editor editor = sharedPref.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putLong(str, System.currentTimeMillis());
            editor.apply();
        }
    }

    // Functions
    public final boolean isAgeBlockActive(Context context) {
        long currentTime = System.currentTimeMillis();
        SharedPreferences sharedPref = context != null ? context.getSharedPreferences("app_restrictions", 0) : null;
        // A missing key or null context reads as 0, so the difference is the whole epoch time and
        // the block is inactive; a block set 23 hours ago gives 23h < 24h, active.
        return currentTime - (sharedPref != null ? sharedPref.getLong("age_blocked_at", 0) : 0) < TWENTY_FOUR_HOURS;
    }

    public final boolean isOldEnough(Date birthday) {
        Intrinsics.checkNotNullParameter(birthday, "birthday");
        Calendar calendarInstance = Calendar.getInstance();
        // Field 1 is YEAR and 6 is DAY_OF_YEAR: the cutoff is now minus 13 years plus one day, and
        // only birthdays strictly before it pass.
        calendarInstance.add(1, -13);
        calendarInstance.add(6, 1);
        return calendarInstance.getTime().after(birthday);
    }

    public final void markAgeBlocked(Context context) {
        writeTimestamp(context, "age_blocked_at");
    }

    public final void markNotSupportedWarningShown(Context context) {
        writeTimestamp(context, "not_supported_warning_at");
    }

    public final boolean hasNotSupportedWarning(Context context) {
        SharedPreferences sharedPref = context != null ? context.getSharedPreferences("app_restrictions", 0) : null;
        // Presence only; the stored time is never compared, so once written the warning counts as
        // shown regardless of its age.
        return sharedPref != null && sharedPref.contains("not_supported_warning_at");
    }

    public final void showRestrictionDialog(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        // A fragment with no manager, such as one not attached, gets no dialog.
        FragmentManager fragmentManager = fragment.getFragmentManager();
        if (fragmentManager != null) {
            RestrictionDialog.Companion.newInstance().show(fragmentManager, RestrictionDialog.class.getName());
        }
    }

    // Constructor
    private AgeRestrictions() {}
}
