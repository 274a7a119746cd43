@file:JvmName("ObserveExtensions")

package extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** Observes the data for as long as the fragment's view lives (call it once the view exists). */
fun <T> Fragment.observe(liveData: LiveData<T>, observer: Observer<in T>) =
    liveData.observe(viewLifecycleOwner, observer)

fun <T> Fragment.observeLiveData(liveData: LiveData<T>, observer: Observer<in T>) = observe(liveData, observer)

@JvmName("observeLiveDataOf")
fun <T> observeLiveData(fragment: Fragment, liveData: LiveData<T>, observer: Observer<in T>) =
    fragment.observe(liveData, observer)

/**
 * Puts the fragment over the container's current one in the host's fragment manager; with
 * addToBackStack, back removes it again.
 */
fun Fragment.addFragment(containerId: Int, fragment: Fragment, addToBackStack: Boolean, tag: String?) {
    val transaction = parentFragmentManager.beginTransaction().add(containerId, fragment, tag)
    if (addToBackStack) {
        transaction.addToBackStack(tag)
    }
    transaction.commit()
}
