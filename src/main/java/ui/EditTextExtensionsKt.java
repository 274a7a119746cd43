/*
 * Shows input validity on an EditText through its right-hand compound drawable. Null clears all
 * four drawables, TRUE shows validIndicator and FALSE shows invalidIndicator.
 */
package ui;

import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

import app.resourceids.DrawableIds;

public abstract class EditTextExtensionsKt {
    public static void setIndicatorDrawable(EditText editText, Boolean isvalid) {
        Intrinsics.checkNotNullParameter(editText, "<this>");
        if (isvalid == null) {
            // A resource id of 0 means no drawable, so this removes any indicator.
            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (Intrinsics.areEqual(isvalid, Boolean.TRUE)) {
            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.validIndicator, 0);
        } else {
            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.invalidIndicator, 0);
        }
    }
}
