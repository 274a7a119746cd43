/*
 * Checks the home feed against a CatalogueBackend built for each test and stopped after it.
 * FeedEntriesViewModel's feed gives eight rows, with the first four headings in a fixed order and
 * the second having none. ListingViewModel then loads the fourth row's source ten items at a time.
 */
package viewmodels

import app.repository.CatalogueBackend
import com.zensavel.android.core.coreretrofit.data.NetworkResource
import com.zensavel.app.RTApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Home feed: the feed's rows in the server's order, and a row's items from its source, page by page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RTApplication::class)
class FeedEntriesViewModelTest {

    private val backend = CatalogueBackend()

    @After
    fun stop() = backend.stop()

    @Test
    fun theHomeFeedListsItsRowsAndARowLoadsItsItems() {
        val feed = backend.await(backend.get<FeedEntriesViewModel>().getFeedEntries()).data!!
        assertEquals(8, feed.size)
        assertEquals(listOf("Featured", null, "On ZenTV", "Latest Episodes"), feed.take(4).map { it.attributes.heading })

        val row = backend.get<ListingViewModel>()
        val source = feed[3].attributes.source
        val firstPage = backend.await(row.getItems(source, false)) as NetworkResource<List<*>>
        assertEquals(10, firstPage.data!!.size)
        row.invalidate(source)
        // The predicate waits, by identity, for a value other than the first page. After
        // invalidate, the same source yields twenty items, two pages of ten.
        val twoPages = backend.await(row.getItems(source, false)) { it !== firstPage } as NetworkResource<List<*>>
        assertEquals(20, twoPages.data!!.size)
    }
}
