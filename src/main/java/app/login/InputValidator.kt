package app.login

import android.util.Patterns
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.text.TextWatcher
import com.zensavel.app.R
import java.util.WeakHashMap
import ui.EditTextExtensionsKt

/**
 * Checks the fields of the login, sign-up, forgot-password and account forms by type. A field's
 * type travels in its tag (validation_type, or input_type_tag / validationType as some screens set
 * it); EqualAndNotEmpty compares with the field held in the validation_equal_to tag. A shown result
 * is the field's valid or invalid indicator.
 */
class InputValidator {

    enum class ValidationType {
        NotEmpty,
        Username,
        Email,
        Password,
        EqualAndNotEmpty
    }

    companion object {
        private const val MIN_PASSWORD_LENGTH = 8
        private val USERNAME = Regex("[A-Za-z0-9_]+")

        /** The watchers added through this validator, so that they can be taken off again. */
        private val watchers = WeakHashMap<EditText, MutableList<TextWatcher>>()

        fun isValid(editText: EditText, type: ValidationType, showResult: Boolean = true): Boolean {
            val text = editText.text?.toString()?.trim().orEmpty()
            val valid = when (type) {
                ValidationType.NotEmpty -> text.isNotEmpty()
                ValidationType.Username -> USERNAME.matches(text)
                ValidationType.Email -> Patterns.EMAIL_ADDRESS.matcher(text).matches()
                ValidationType.Password -> text.length >= MIN_PASSWORD_LENGTH
                ValidationType.EqualAndNotEmpty -> {
                    val other = editText.getTag(R.id.validation_equal_to) as? EditText
                    text.isNotEmpty() && text == other?.text?.toString()?.trim()
                }
            }
            if (showResult) {
                EditTextExtensionsKt.setIndicatorDrawable(editText, valid)
            }
            return valid
        }

        fun validate(editText: EditText, type: ValidationType, showResult: Boolean = true): Boolean =
            isValid(editText, type, showResult)

        /** The type a screen gave the field, or null when it gave none. */
        fun typeOf(editText: EditText): ValidationType? =
            (editText.getTag(R.id.validation_type)
                ?: editText.getTag(R.id.input_type_tag)
                ?: editText.getTag(R.id.validationType)) as? ValidationType

        /** Gives the field its type; with showResult the field is checked at once. */
        fun setup(editText: EditText, type: ValidationType, showResult: Boolean = false) {
            editText.setTag(R.id.validation_type, type)
            if (showResult) {
                isValid(editText, type, true)
            }
        }

        fun applyValidation(editText: EditText, type: ValidationType) = setup(editText, type)

        fun setInputText(editText: EditText, type: ValidationType) = setup(editText, type)

        fun addWatcher(editText: EditText, watcher: TextWatcher) {
            editText.addTextChangedListener(watcher)
            watchers.getOrPut(editText) { mutableListOf() }.add(watcher)
        }

        fun attachWatcher(editText: EditText, watcher: TextWatcher) = addWatcher(editText, watcher)

        fun addTextWatcher(editText: EditText, watcher: TextWatcher) = addWatcher(editText, watcher)

        fun addTextChangedListener(editText: EditText, watcher: TextWatcher) = addWatcher(editText, watcher)

        fun removeWatcher(editText: EditText) {
            watchers.remove(editText)?.forEach { editText.removeTextChangedListener(it) }
        }

        fun removeTextWatchers(editText: EditText) = removeWatcher(editText)

        /** Takes the watchers off and clears the shown result. */
        fun reset(editText: EditText) {
            removeWatcher(editText)
            EditTextExtensionsKt.setIndicatorDrawable(editText, null)
        }

        fun clearValidation(editText: EditText) = reset(editText)

        /** True when every input holds a valid value for its type; untyped inputs count as valid. */
        fun allValid(inputs: List<EditText>): Boolean =
            inputs.all { input -> typeOf(input)?.let { isValid(input, it, false) } ?: true }

        /** Enables the submit view only while every input is valid. */
        fun updateTarget(inputs: List<EditText>, target: View) {
            target.isEnabled = allValid(inputs)
        }

        /** Enables the submit menu item only while every input is valid. */
        fun updateTarget(inputs: List<EditText>, target: MenuItem) {
            target.isEnabled = allValid(inputs)
        }
    }
}
