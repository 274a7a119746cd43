/*
 * Drives the search view model against the catalogue backend with two queries in turn, reading its
 * separate show and episode LiveData results. Each result is awaited until it is non-null. The
 * second query's episodes are awaited until their count differs from the first query's seven, so
 * the earlier value is not mistaken for the new one.
 */
package com.zensavel.legacy.viewmodels

import app.repository.CatalogueBackend
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.show.ShowAttributes
import com.zensavel.android.core.coremodel.model.vod.episode.EpisodeAttributes
import com.zensavel.app.RTApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Search: a query gives the episodes and shows whose text holds every word, another query others. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RTApplication::class)
class SearchViewModelTest {

    private val backend = CatalogueBackend()

    @After
    fun stop() = backend.stop()

    @Test
    fun episodesAndShowsFollowTheQuery() {
        // Built directly from the backend's application, not through a factory.
        val search = SearchViewModel(backend.app)
        search.search("red harbor")
        val shows: List<ItemData<ShowAttributes, *>> = backend.await(search.showResultsLiveData) { it != null }!!.data!!
        assertEquals(listOf("Red Harbor"), shows.map { it.attributes.title })
        assertEquals(7, backend.await(search.episodeResultsLiveData) { it != null }!!.data!!.size)

        search.search("speedrun")
        val episodes: List<ItemData<EpisodeAttributes, *>> =
            backend.await(search.episodeResultsLiveData) { it!!.data!!.size != 7 }!!.data!!
        assertEquals(3, episodes.size)
    }
}
