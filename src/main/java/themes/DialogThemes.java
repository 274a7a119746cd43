package themes;

import com.zensavel.app.R;

/** Themes of the app's dialogs. */
public final class DialogThemes {
    /** The birthday picker (app.ui.dialogs.BirthdayInputDialog). */
    public static final int datePicker = R.style.DatePickerDialog;

    private DialogThemes() {
    }
}
