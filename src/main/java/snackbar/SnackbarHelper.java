package snackbar;

import android.app.Activity;

import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.functions.Function0;

/**
 * Confirmation prompts shown as a snackbar over the activity's content.
 */
public final class SnackbarHelper {

    private SnackbarHelper() {
    }

    /**
     * Shows the message with one action; onConfirm runs only when the user taps the action.
     */
    public static void showConfirmation(Activity activity, String message, int actionRes, Function0 onConfirm) {
        Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
                .setAction(actionRes, view -> onConfirm.invoke())
                .show();
    }
}
