@file:JvmName("ObserveExtensions")

package extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import fragments.replace

/** Observes the data for as long as the fragment's view lives (call it once the view exists). */
fun <T> Fragment.observe(liveData: LiveData<T>, observer: Observer<in T>) =
    liveData.observe(viewLifecycleOwner, observer)

fun <T> Fragment.observeLiveData(liveData: LiveData<T>, observer: Observer<in T>) = observe(liveData, observer)

@JvmName("observeLiveDataOf")
fun <T> observeLiveData(fragment: Fragment, liveData: LiveData<T>, observer: Observer<in T>) =
    fragment.observe(liveData, observer)

fun <T> Fragment.observeData(liveData: LiveData<T>, onChanged: (T) -> Unit) = observe(liveData, Observer { onChanged(it) })

@JvmName("observeDataOf")
fun <T> observeData(fragment: Fragment, liveData: LiveData<T>, observer: Observer<in T>) = fragment.observe(liveData, observer)

/**
 * Observes the live data for this owner after dropping the owner's earlier observers of it, so a
 * screen that observes again on a new start gets each value once.
 */
fun <T> LiveData<T>.safeObserve(owner: LifecycleOwner, observer: Observer<in T>) {
    removeObservers(owner)
    observe(owner, observer)
}

/**
 * Ties a lifecycle-aware view model to this owner's lifecycle, so it hears onStart, onStop ... of
 * the screen that uses it.
 */
fun LifecycleOwner.attachViewModel(viewModel: LifecycleObserver) {
    lifecycle.addObserver(viewModel)
}

@JvmName("attachViewModelTo")
fun attachViewModel(owner: LifecycleOwner, viewModel: LifecycleObserver) = owner.attachViewModel(viewModel)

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

/** Shows the fragment in a container of this fragment's own view (its child manager), in place of the current one. */
fun Fragment.replaceFragment(containerId: Int, fragment: Fragment, tag: String?) = childFragmentManager.replace(containerId, fragment, tag)
