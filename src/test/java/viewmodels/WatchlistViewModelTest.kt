/*
 * Signs a free member in against a StubBackend, takes WatchlistViewModel from Koin, then adds one
 * episode and removes it again. Each toggle is followed by a forced watchlist fetch, and the test
 * waits on itemUuids for the episode to appear or to go.
 */
package viewmodels

import com.zensavel.app.endProcess
import com.zensavel.app.signIn
import com.zensavel.app.useBackend
import com.zensavel.app.await
import com.zensavel.android.core.coremodel.model.item.ItemType
import com.zensavel.app.RTApplication
import java.util.UUID
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.StubBackend

/** A member's watchlist through the started app's WatchlistViewModel: add an episode, see it listed, take it off. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RTApplication::class)
class WatchlistViewModelTest {

    private val backend = StubBackend.start(0)

    @After
    fun stop() {
        endProcess()
        backend.stop()
    }

    @Test
    fun anEpisodeAddedIsListedAndRemovedIsGone() {
        val app = RuntimeEnvironment.getApplication() as RTApplication
        app.useBackend(backend)
        app.signIn("free@zensavel.test", "free-pass-22")
        // nameUUIDFromBytes gives the same type-3 UUID for the same bytes on every run, so the
        // episode's id is fixed.
        val episode = UUID.nameUUIDFromBytes("episode:red-harbor-s1e2".toByteArray()).toString()
        val model = GlobalContext.get().get<WatchlistViewModel>()
        // The episode must start off the list, or seeing it listed after the add would prove
        // nothing.
        await(model.itemUuids) { episode !in it }

        var answered = false
        model.toggleWatchlistItem(ItemType.EPISODE, episode) { answered = true }
        // This predicate ignores the list and only waits until the toggle's callback has run.
        await(model.itemUuids) { answered }
        model.launchWatchlistFetch(true)
        await(model.itemUuids) { episode in it }

        answered = false
        model.toggleWatchlistItemByUuid(episode) { answered = true }
        await(model.itemUuids) { answered }
        model.launchWatchlistFetch(true)
        await(model.itemUuids) { episode !in it }
    }
}
