@file:JvmName("FragmentUtils")

package fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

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

/**
 * Shows the fragment in the container in place of the current one, with no back stack entry.
 */
fun FragmentManager.replace(containerId: Int, fragment: Fragment, tag: String? = null) {
    beginTransaction()
        .replace(containerId, fragment, tag)
        .commit()
}

/**
 * [replace] in the fragment manager this fragment belongs to, where its callers look the fragment
 * up again by tag.
 */
fun Fragment.replaceFragment(containerId: Int, fragment: Fragment, tag: String? = null) {
    parentFragmentManager.replace(containerId, fragment, tag)
}

/**
 * Puts the fragment over the container's current one in this fragment's manager. There is no back
 * stack entry: the caller removes it again (VideoFragment's comment thread).
 */
fun Fragment.addFragment(containerId: Int, fragment: Fragment, tag: String? = null) {
    parentFragmentManager.beginTransaction()
        .add(containerId, fragment, tag)
        .commit()
}

/**
 * Removes the fragment with this tag from this fragment's manager; nothing happens when there is
 * none.
 */
fun Fragment.removeFragment(tag: String) {
    val found = parentFragmentManager.findFragmentByTag(tag) ?: return
    parentFragmentManager.beginTransaction()
        .remove(found)
        .commit()
}

fun Fragment.findFragmentByTag(tag: String): Fragment? = parentFragmentManager.findFragmentByTag(tag)

/**
 * Observes the live data for as long as this fragment's view exists.
 */
fun <T> Fragment.observe(liveData: LiveData<T>, onChanged: (T) -> Unit) {
    liveData.observe(viewLifecycleOwner, Observer { onChanged(it) })
}
