/*
 * Runs a search screen. search() stores the query and adds each repository's search LiveData as a
 * source of a MediatorLiveData, whose observer copies every emission into the public episode and
 * show results. The query also feeds a derived flag that says whether it is empty. As a lifecycle
 * observer, it clears the query and both results on destroy.
 */
package com.zensavel.legacy.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.switchMap
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.show.ShowAttributes
import com.zensavel.android.core.coremodel.model.show.ShowLinks
import com.zensavel.android.core.coremodel.model.vod.episode.EpisodeAttributes
import com.zensavel.android.core.coremodel.model.vod.episode.EpisodeLinks
import com.zensavel.android.core.coreretrofit.data.NetworkResource
import logging.Logger
import org.koin.android.ext.android.inject
import repository.EpisodeRepository
import repository.ShowRepository

class SearchViewModel (
    app: Application
) : AndroidViewModel(app), DefaultLifecycleObserver
{

    // Region Factory
    companion object {
        /**
         * Builds only SearchViewModel; asking this factory for any other class throws
         * IllegalArgumentException.
         */
        fun createFactory(app: Application): ViewModelProvider.AndroidViewModelFactory {
            return object : ViewModelProvider.AndroidViewModelFactory(app) {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    if (modelClass.isAssignableFrom(SearchViewModel::class.java)) {
                        return SearchViewModel(app) as T
                    }
                    throw IllegalArgumentException("Unknown ViewModel class.")
                }
            }
        }
    }

    // Region Dependencies
    private val episodeRepository = app.inject<EpisodeRepository>()

    private val showRepository = app.inject<ShowRepository>()

    // Koin's inject returns a Lazy, so each repository is resolved from the container on the first
    // search or refresh, not when the ViewModel is built.
    private fun getEpisodeRepository(): EpisodeRepository {
        return episodeRepository.value
    }

    private fun getShowRepository(): ShowRepository {
        return showRepository.value
    }

    // Region Mutable LiveData
    private val queryState = MutableLiveData<String?>()
    // Maps the query to an emptiness flag: "" gives true and "abc" gives false. A null query,
    // before any search or after onDestroy, also gives false, so a cleared screen never reports an
    // empty search.
    private val emptyQueryState = queryState.switchMap {
        if (it != null) MutableLiveData(it.isEmpty()) else MutableLiveData(false)
    }
    val episodeResults = MediatorLiveData<NetworkResource<List<ItemData<EpisodeAttributes, EpisodeLinks>>>?>()
    val showResults = MediatorLiveData<NetworkResource<List<ItemData<ShowAttributes, ShowLinks>>>?>()
    // The results follow the repositories' result LiveData (one each, whatever the query).
    private val episodeResultsObserver = Observer<NetworkResource<List<ItemData<EpisodeAttributes, EpisodeLinks>>>?> { episodeResults.value = it }
    private val showResultsObserver = Observer<NetworkResource<List<ItemData<ShowAttributes, ShowLinks>>>?> { showResults.value = it }

    // Region Public LiveData
    val query: String?
        get() = queryState.value
    val episodeResultsLiveData: LiveData<NetworkResource<List<ItemData<EpisodeAttributes, EpisodeLinks>>>?> = episodeResults
    val showResultsLiveData: LiveData<NetworkResource<List<ItemData<ShowAttributes, ShowLinks>>>?> = showResults
    val emptyQueryStateLiveData: LiveData<Boolean> = emptyQueryState
    val isSearchEmpty: LiveData<Boolean> = emptyQueryState

    // Region Lifecycle
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        Logger.d("onCreate()", "SearchViewModel")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        Logger.d("onDestroy()", "SearchViewModel")
        // setValue is allowed because lifecycle callbacks run on the main thread. The results
        // become null rather than empty, so observers must handle null.
        queryState.value = null
        episodeResults.value = null
        showResults.value = null
    }

    // Region Public Methods
    @Suppress("UNCHECKED_CAST")
    fun search(query: String) {
        // postValue delivers later on the main thread, so the query getter can still return the
        // previous query right after this call.
        queryState.postValue(query)
        // MediatorLiveData ignores re-adding a source already registered with the same observer,
        // so a repeated search on a LiveData it already follows adds no second observer. A
        // different instance becomes an additional source feeding the same results.
        episodeResults.addSource(getEpisodeRepository().search(query), episodeResultsObserver)
        showResults.addSource(getShowRepository().search(query), showResultsObserver)
    }

    // Leaves episodeResults untouched; it changes only when a LiveData added in search() emits.
    fun refreshEpisodes() {
        getEpisodeRepository().loadNext()
    }

    fun refreshShows() {
        getShowRepository().loadNext()
    }
}
