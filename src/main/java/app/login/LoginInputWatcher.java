/*
 * Watches one field of a login form. Once the field has text, its error marks are cleared. After
 * every edit the whole input list is checked, so InputValidator can update a target that is a View
 * or a MenuItem.
 */
package app.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.ViewParent;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ui.EditTextExtensionsKt;

final public class LoginInputWatcher implements TextWatcher {

    private List<EditText> inputs;
    private EditText editText;
    private CompoundButton button;
    private Object target;

    /**
     * editText and inputs must be non-null or the checks throw; target may be anything, including
     * null.
     */
    public LoginInputWatcher(EditText editText, List<EditText> inputs, Object target, CompoundButton button) {
        Intrinsics.checkNotNullParameter(editText, "editText");
        Intrinsics.checkNotNullParameter(inputs, "inputs");
        this.editText = editText;
        this.inputs = inputs;
        this.target = target;
        this.button = button;
    }

    public void afterTextChanged(Editable editable) {

        // 1) Check if editText has text
        CharSequence text = this.editText.getText();
        Intrinsics.checkNotNullExpressionValue(text, "editText.text");
        // Empty text leaves any current error in place; only non-empty text clears it.
        boolean isTextValid = text.length() > 0;

        if (isTextValid) {
            // Clear error indicators
            EditTextExtensionsKt.setIndicatorDrawable(this.editText, null);
            // Grandparent, since a TextInputLayout wraps its EditText in an inner frame; if the
            // grandparent is some other view, no layout error is cleared.
            ViewParent parent = this.editText.getParent().getParent();

            TextInputLayout layout = parent instanceof TextInputLayout ? (TextInputLayout) parent : null;
            if (layout != null) {
                layout.setError(null);
            }
        }

        // 2) Validate inputs and update the target accordingly
        Object object = this.target;
        // Any other target type, including null, gets no update.
        if (object instanceof android.view.View) {
            InputValidator.Companion.updateTarget(this.inputs, (android.view.View) object);
        }
        else if (object instanceof MenuItem) {
            InputValidator.Companion.updateTarget(this.inputs, (MenuItem) object);
        }
    }

    /** The form Kotlin callers use: no button. */
    public LoginInputWatcher(EditText editText, List<EditText> inputs, Object target) {
        this(editText, inputs, target, null);
    }

    public LoginInputWatcher(EditText editText, List<EditText> inputs, Object target, CompoundButton button, int mask, DefaultConstructorMarker marker) {
        // Kotlin default-argument mask: bit 4 drops target and bit 8 drops button, so mask 12
        // leaves both null.
        this(editText, inputs, (mask & 4) != 0 ? null : target, (mask & 8) != 0 ? null : button);
    }

    // Keep stock behavior; this watcher only needs afterTextChanged
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
