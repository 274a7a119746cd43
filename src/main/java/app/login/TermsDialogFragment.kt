package app.login

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zensavel.app.R

/**
 * Asks the user to accept the terms of use before the app is used. The answer goes to the host
 * activity (a TermsDialogListener); the dialog can't be dismissed without one.
 */
class TermsDialogFragment : DialogFragment() {

    interface TermsDialogListener {
        fun onTermsAccepted()

        fun onTermsDeclined()
    }

    private val listener: TermsDialogListener?
        get() = activity as? TermsDialogListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.terms_title)
            .setMessage(R.string.terms_message)
            .setPositiveButton(R.string.terms_accept) { _, _ -> listener?.onTermsAccepted() }
            .setNegativeButton(R.string.terms_decline) { _, _ -> listener?.onTermsDeclined() }
            .create()
    }

    companion object {
        fun newInstance(): TermsDialogFragment = TermsDialogFragment()
    }
}
