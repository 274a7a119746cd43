package app.filter

import app.net.HttpUrlUtils
import app.repository.CatalogueBackend
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.show.ShowAttributes
import com.zensavel.android.core.coreretrofit.data.NetworkResource
import okhttp3.HttpUrl.Companion.toHttpUrl
import com.zensavel.app.RTApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import viewmodels.ListingViewModel

/** Browse with filter and sort: the chosen genre and sort rewrite the list's URL, and the list follows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RTApplication::class)
class SortOptionTest {

    private val backend = CatalogueBackend()

    @After
    fun stop() = backend.stop()

    private fun titles(url: okhttp3.HttpUrl): List<String> {
        val shows = backend.await(backend.get<ListingViewModel>().getItems(HttpUrlUtils.encodedPathAndQuery(url), false))
        @Suppress("UNCHECKED_CAST")
        return (shows as NetworkResource<List<ItemData<ShowAttributes, *>>>).data!!.map { it.attributes.title }
    }

    @Test
    fun aGenreAndATitleSortSelectAndOrderTheShows() {
        val gaming = GenreOption("Gaming", "Gaming").applyTo("https://rt/api/v1/shows?order=desc".toHttpUrl())
        assertEquals(listOf("Speedrun Stories", "Pixel Pushers"), titles(TitleDescSort().applyTo(gaming)))
        assertEquals(listOf("Pixel Pushers", "Speedrun Stories"), titles(TitleAscSort().applyTo(gaming)))
        // The sort read back from a rewritten URL is the one applied; a URL without one has none.
        assertEquals("TitleAscSort", SortOption.Companion.fromUrl(TitleAscSort().applyTo(gaming))!!.key)
        assertEquals(null, SortOption.Companion.fromUrl("https://rt/api/v1/shows".toHttpUrl()))
    }
}
