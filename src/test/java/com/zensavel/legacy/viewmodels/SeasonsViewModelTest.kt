/*
 * Builds the seasons view model through its factory, with a seasons URL in the arguments bundle,
 * starts it with the process lifecycle owner and awaits its seasons list. The second season's
 * episodes link then feeds the listing view model. Finally, a factory given an empty bundle must
 * throw on create.
 */
package com.zensavel.legacy.viewmodels

import androidx.core.os.bundleOf
import androidx.lifecycle.ProcessLifecycleOwner
import app.repository.CatalogueBackend
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.season.SeasonAttributes
import com.zensavel.android.core.coremodel.model.season.SeasonLinks
import com.zensavel.android.core.coreretrofit.data.NetworkResource
import com.zensavel.app.RTApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import viewmodels.ListingViewModel

/** Show page: a show's seasons in order, a season's episodes; a view model asked for without a seasons URL is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RTApplication::class)
class SeasonsViewModelTest {

    private val backend = CatalogueBackend()

    @After
    fun stop() = backend.stop()

    @Test
    fun aShowsSeasonsAndASeasonsEpisodes() {
        // The bundle key extra_key_seasons carries the show's seasons URL, ascending.
        val seasonsModel = SeasonsViewModel.createFactory(backend.app, bundleOf("extra_key_seasons" to "/api/v1/shows/red-harbor/seasons?order=asc"))
            .create(SeasonsViewModel::class.java)
        // onCreate is called by hand with the process lifecycle owner, as a lifecycle observer
        // would receive it.
        seasonsModel.onCreate(ProcessLifecycleOwner.get())
        @Suppress("UNCHECKED_CAST")
        val seasons = backend.await(seasonsModel.seasons) as List<ItemData<SeasonAttributes, SeasonLinks>>
        assertEquals(listOf(1, 2), seasons.map { it.attributes.number })

        // By the order asserted above, seasons[1] is season 2; its episodes link goes to the
        // listing view model.
        val episodes = backend.await(backend.get<ListingViewModel>().getItems(seasons[1].links.episodes, false))
        assertEquals(3, (episodes as NetworkResource<*>).data.let { it as List<*> }.size)

        // Both createFactory and create run inside assertThrows, so the refusal may come from
        // either call.
        assertThrows(IllegalArgumentException::class.java) {
            SeasonsViewModel.createFactory(backend.app, bundleOf()).create(SeasonsViewModel::class.java)
        }
    }
}
