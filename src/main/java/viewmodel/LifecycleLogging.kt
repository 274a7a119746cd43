package viewmodel

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Lets a lifecycle-aware view model follow (and log) its screen's lifecycle. */
fun observeTimber(owner: LifecycleOwner, observer: LifecycleObserver) = owner.lifecycle.addObserver(observer)
