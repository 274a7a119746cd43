package viewmodel

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Registers the observer (a view model that follows a screen's lifecycle, like SearchViewModel)
 * with this owner's lifecycle; registering the same observer again has no effect.
 */
fun LifecycleOwner.observe(observer: LifecycleObserver) = lifecycle.addObserver(observer)
