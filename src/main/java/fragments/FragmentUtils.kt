@file:JvmName("FragmentUtils")

package fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Puts the fragment over the container's current one, on the back stack, so that back returns to
 * the screen below.
 */
fun FragmentActivity.addFragment(containerId: Int, fragment: Fragment, tag: String? = null) {
    supportFragmentManager.beginTransaction()
        .add(containerId, fragment, tag)
        .addToBackStack(tag)
        .commit()
}

/**
 * Shows the fragment in the host's container in place of the current one; with addToBackStack,
 * back brings the previous one again.
 */
fun Fragment.showFragment(containerId: Int, fragment: Fragment, addToBackStack: Boolean, tag: String? = null) {
    val transaction = parentFragmentManager.beginTransaction().replace(containerId, fragment, tag)
    if (addToBackStack) {
        transaction.addToBackStack(tag)
    }
    transaction.commit()
}
