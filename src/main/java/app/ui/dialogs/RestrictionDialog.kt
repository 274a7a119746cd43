package app.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zensavel.app.R

/**
 * Tells a user who is too young that an account can't be created (app.login.AgeRestrictions).
 */
class RestrictionDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.age_restriction_title)
            .setMessage(R.string.age_restriction_message)
            .setPositiveButton(android.R.string.ok, null)
            .create()

    companion object {
        fun newInstance(): RestrictionDialog = RestrictionDialog()
    }
}
