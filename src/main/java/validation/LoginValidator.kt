package validation

import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.material.textfield.TextInputLayout
import com.zensavel.app.R
import logging.AppLogger
import view.ViewExtensionsKt

/**
 * Shows the state of a forgot-password request on its screen, like app.login.LoginCoordinator does
 * for a sign-in.
 */
class LoginValidator {

    /**
     * Returns true once the request has gone through; a failure shows its message in the input
     * layout.
     */
    fun handleState(
        state: StreamSelectedListener,
        progressBar: ProgressBar,
        fragmentManager: FragmentManager,
        inputLayout: TextInputLayout?
    ): Boolean {
        AppLogger.log("handleState() $state", TAG, false)
        return when (state) {
            StreamSelectedListener.Attempt -> {
                ViewExtensionsKt.showView(progressBar)
                inputLayout?.error = null
                false
            }
            StreamSelectedListener.Complete -> {
                ViewExtensionsKt.makeInvisible(progressBar)
                inputLayout?.error = null
                true
            }
            is StreamSelectedListener.Failed -> {
                ViewExtensionsKt.makeInvisible(progressBar)
                if (state.message.isNotEmpty()) {
                    inputLayout?.error = state.message
                }
                false
            }
        }
    }

    /** The reset e-mail is on its way: say so and go back to the screen that opened this one. */
    fun clearState(activity: FragmentActivity) {
        Toast.makeText(activity, R.string.forgot_password_sent, Toast.LENGTH_LONG).show()
        activity.supportFragmentManager.popBackStack()
    }

    private companion object {
        const val TAG = "LoginValidator"
    }
}
