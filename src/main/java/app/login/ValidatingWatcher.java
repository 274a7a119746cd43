/*
 * Checks one field again after each edit and reports the result to a callback; beforeTextChanged
 * and onTextChanged do nothing.
 */
package app.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

final public class ValidatingWatcher implements TextWatcher {

    private InputValidator.ValidationType type;
    final private EditText editText;
    private Callback2 callback;

    // Constructor
    public ValidatingWatcher(EditText editText, InputValidator.ValidationType type, ValidatingWatcher.Callback2 callback) {
        Intrinsics.checkNotNullParameter(editText, "editText");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.editText = editText;
        this.type = type;
        this.callback = callback;
    }

    // Reports whether the field's current text is valid for its type
    public void afterTextChanged(Editable editable) {
        // Reads the field itself, not the editable argument, so it works even if called with null.
        this.callback.onValidated(
                InputValidator.Companion.isValid(
                        this.editText,
                        this.type,
                        true
                )
        );
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public interface Callback2 {

        /**
         * Called once per edit, with true when the text passes the type's check.
         */
        void onValidated(boolean isValid);
    }

}
