/*
 * Wraps a Toast whose custom view is inflated from the fancy_toast layout. Callers build it with
 * makeText, set the icon and text color through chained setters, and then call show. Each setter
 * looks up its view inside toast.view and returns the same instance.
 */
package app.ui5

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.item.IdRes
import app.item.MiscRes

class FancyToast private constructor(private val toast: Toast) {

    fun setIconResource(@DrawableRes resId: Int): FancyToast {
        // If the toast has no view or the id is missing, the setter does nothing and still returns
        // this.
        val image = this.toast.view?.findViewById<ImageView>(IdRes.fancy_toast_icon)
        image?.setVisibility(View.VISIBLE)
        image?.setImageResource(resId)
        return this
    }

    fun setTextColorResource(context: Context, @ColorRes resId: Int): FancyToast {
        return applyTextColor(ContextCompat.getColor(context, resId))
    }

    private fun applyTextColor(color: Int): FancyToast {
        val textView = this.toast.view?.findViewById<TextView>(IdRes.fancy_toast_message)
        textView?.setTextColor(color)
        return this
    }

    fun show() {
        this.toast.show()
    }

    companion object {
        fun makeText(context: Context, @StringRes resId: Int, duration: Int): FancyToast {
            val message = context.getString(resId)
            return makeText(context, message, duration)
        }

        fun makeText(context: Context, text: CharSequence, duration: Int): FancyToast {
            // Because the layout is inflated with a null parent, the layout parameters on the root
            // in XML are not applied.
            val layout = LayoutInflater.from(context).inflate(MiscRes.fancy_toast, null) as ViewGroup
            val textView = layout.findViewById<View>(IdRes.fancy_toast_message) as TextView
            textView.text = text
            // The Toast is built on the application context, not on the caller's context.
            val toast = Toast(context.getApplicationContext())
            toast.setDuration(duration)
            toast.setView(layout)
            return FancyToast(toast)
        }
    }
}
