/*
 * Loads the channel list from the catalogue backend through the channel view model. The second
 * channel's shows link then goes to the listing view model, and the titles are compared as a set,
 * so their order does not matter.
 */
package viewmodels

import app.repository.CatalogueBackend
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.show.ShowAttributes
import com.zensavel.android.core.coreretrofit.data.NetworkResource
import com.zensavel.app.RTApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Channels tab: the channels, and a channel's page lists only that channel's shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RTApplication::class)
class ChannelViewModelTest {

    private val backend = CatalogueBackend()

    @After
    fun stop() = backend.stop()

    @Test
    fun theChannelsListAndAChannelsShows() {
        val channels = backend.await(backend.get<ChannelViewModel>().getChannels()).data!!
        assertEquals(listOf("Studio One", "Game Lab", "Deep Dive"), channels.map { it.attributes.name })

        // By the order asserted above, channels[1] is Game Lab. The unchecked cast gives the
        // resource its list-of-shows type.
        val shows = backend.await(backend.get<ListingViewModel>().getItems(channels[1].links.shows, false)) as NetworkResource<List<ItemData<ShowAttributes, *>>>
        assertEquals(setOf("Pixel Pushers", "Speedrun Stories"), shows.data!!.map { it.attributes.title }.toSet())
    }
}
