/*
 * Shows a progress bar filled to a value's share of a maximum, or hides it when there is nothing
 * to show.
 */
package app.util;

import android.widget.ProgressBar;

import view.ViewExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

public abstract class ProgressBarUtils {
    public static final void bindProgress(ProgressBar progressBar, Integer num, int max) {
        Intrinsics.checkNotNullParameter(progressBar, "<this>");
        // A null or zero value hides the bar, and a zero max also stays out of the divisor.
        if (num == null || num.intValue() == 0 || max == 0) {
            ViewExtensionsKt.hideView(progressBar);
            return;
        }
        // Example: num 30 and max 120 give 0.25 times 100, so the progress is 25; the int cast
        // drops any fraction.
        ViewExtensionsKt.showView(progressBar);
        // progress is shown as a percentage of max
        progressBar.setProgress((int) ((((float) num.intValue()) / ((float) max)) * ((float) 100)));
    }
}
