/*
 * Loads the seasons list for one URL, passed in the creation Bundle under "extra_key_seasons", and
 * exposes it as LiveData. The factory rejects a missing URL up front. onCreate starts the fetch in
 * viewModelScope each time the observed lifecycle is created, and onDestroy drops the URL and
 * publishes an empty list.
 */
package com.zensavel.legacy.viewmodels

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import logging.Logger
import app.repository.SeasonRepository

class SeasonsViewModel(
    app: Application,
    args: Bundle?
) : AndroidViewModel(app), DefaultLifecycleObserver {

    // Region Factory
    companion object {
        fun createFactory(app: Application, args: Bundle?): ViewModelProvider.AndroidViewModelFactory {
            return object : ViewModelProvider.AndroidViewModelFactory(app) {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // This check runs before the class match, so missing args fail with this
                    // message even when the requested class is wrong.
                    if (args == null || args.getString("extra_key_seasons") == null) {
                        throw IllegalArgumentException("No season url found when creating SeasonsViewModel.")
                    }

                    if (modelClass.isAssignableFrom(SeasonsViewModel::class.java)) {
                        return SeasonsViewModel(app, args) as T
                    }
                    throw IllegalArgumentException("Unknown ViewModel class.")
                }
            }
        }
    }

    // Region Dependencies
    private val seasonsRepository = lazy {
        SeasonRepository()
    }

    private val repository
        get() = seasonsRepository.value

    // Region Mutable LiveData
    private val seasonsResults = MutableLiveData<List<Any>?>()

    // Region Public LiveData
    val seasons: LiveData<List<Any>?> = seasonsResults

    // Region Private Properties
    private var seasonUrl = args?.getString("extra_key_seasons")

    // Region Lifecycle
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        val url = seasonUrl

        // The URL is cleared in onDestroy, so an onCreate that arrives after onDestroy on the same
        // instance throws here.
        if (url == null) {
            throw IllegalStateException("Attempting to call getSeasons() with a null url.")
        } else {
            viewModelScope.launch {
                Logger.d(
                    message = "getSeasons()",
                    tag = "SeasonsViewModel"
                )
                // viewModelScope runs on the main dispatcher, so setValue is allowed. The
                // coroutine is cancelled when the ViewModel is cleared, and then no result is set.
                seasonsResults.value = repository.getSeasons(url)
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        seasonUrl = null

        // An empty list rather than null, so observers can tell a destroyed screen (empty) from
        // one not yet loaded (null).
        seasonsResults.value = emptyList()
    }
}
