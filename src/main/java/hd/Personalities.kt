package hd

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.zensavel.android.core.coreui.ui.personality.PersonalityView
import com.zensavel.app.R

/**
 * A look of PersonalityView (its personality): which of its parts show — the error subtitle, the
 * button section and, for the personalities that take input, a text field.
 */
abstract class StreamViewHolder(protected val layout: ConstraintLayout) {

    /** The text field, for the personalities that take input; null for the others. */
    open val inputLayout: TextInputLayout?
        get() = null

    val button: Button?
        get() = layout.findViewById(R.id.personality_button)

    protected open val showsSubtitle: Boolean = false

    protected open val showsButton: Boolean = false

    open fun bind(view: PersonalityView) {
        layout.findViewById<TextView>(R.id.personality_error_subtitle)?.visibility =
            if (showsSubtitle) View.VISIBLE else View.GONE
        layout.findViewById<View>(R.id.personality_button_section)?.visibility =
            if (showsButton) View.VISIBLE else View.GONE
    }
}

/** A personality with a text field above its button. */
abstract class InputStreamViewHolder(layout: ConstraintLayout) : StreamViewHolder(layout) {
    private var input: TextInputLayout? = null

    override val inputLayout: TextInputLayout?
        get() = input

    override val showsButton = true

    override fun bind(view: PersonalityView) {
        super.bind(view)
        if (input == null) {
            val input = TextInputLayout(layout.context)
            input.addView(TextInputEditText(input.context))
            val parts = layout.getChildAt(0) as ViewGroup
            parts.addView(input, 0, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            this.input = input
        }
    }
}

/** Just the personality, nothing to do. */
class BasicPersonality(layout: ConstraintLayout) : StreamViewHolder(layout)

/** A message for the user. */
class MessagePersonality(layout: ConstraintLayout) : StreamViewHolder(layout) {
    override val showsSubtitle = true
}

/** A message with an error subtitle and a button to try again. */
class FooterViewHolder(layout: ConstraintLayout) : StreamViewHolder(layout) {
    override val showsSubtitle = true
    override val showsButton = true
}

/** A call to act: the button. */
class ActionPersonality(layout: ConstraintLayout) : StreamViewHolder(layout) {
    override val showsButton = true
}

/** The signed-out prompt (My Stuff): its button signs up or logs in. */
class PromptPersonality(layout: ConstraintLayout) : StreamViewHolder(layout) {
    override val showsButton = true

    override fun bind(view: PersonalityView) {
        super.bind(view)
        button?.setText(R.string.mystuff_sign_up_log_in)
    }
}

/** A row of a list. */
class ListItem2(layout: ConstraintLayout) : StreamViewHolder(layout)

/** A selected stream's personality. */
class StreamSelectedListener(layout: ConstraintLayout) : StreamViewHolder(layout) {
    override val showsButton = true
}

/** A text field and its button. */
class InputPersonality(layout: ConstraintLayout) : InputStreamViewHolder(layout)

/**
 * A form that asks for a typed confirmation (delete account): its message, the text field and the
 * button, which stays off until the screen finds the text right (setButtonState).
 */
class FormPersonality(layout: ConstraintLayout) : InputStreamViewHolder(layout) {
    override val showsSubtitle = true

    override fun bind(view: PersonalityView) {
        super.bind(view)
        layout.findViewById<TextView>(R.id.personality_error_subtitle)?.setText(R.string.delete_account_confirmation)
        inputLayout?.hint = layout.context.getString(R.string.delete)
        button?.setText(R.string.delete_account)
        button?.isEnabled = false
    }
}
