package viewmodels

import com.zensavel.app.endProcess
import com.zensavel.app.signIn
import com.zensavel.app.useBackend
import android.os.Looper
import app.network4.ApiRepository
import app.repository.DownloadRepository
import com.zensavel.android.core.coremodel.model.item.ItemType
import com.zensavel.app.RTApplication
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.StubBackend

/** Job 25: a member reads their ratings, takes a like back and likes again; a guest can't rate. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RTApplication::class)
class RatingsViewModelTest {

    private val backend = StubBackend.start(0)

    @After
    fun stop() {
        endProcess()
        backend.stop()
    }

    private fun <T> until(value: () -> T?): T? {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(25)
        }
        return null
    }

    @Test
    fun aMemberRatesAnEpisodeAndDeletesTheRatingWhileAGuestIsRefused() {
        val app = RuntimeEnvironment.getApplication() as RTApplication
        ApiRepository.bearerInterceptor = null
        ApiRepository.authenticator = null
        app.useBackend(backend)
        // As its Koin definition (app.di2.AppModule) builds it.
        val repository = GlobalContext.get().get<DownloadRepository>()
        val ratings = RatingsViewModel(repository)
        val episode = UUID.nameUUIDFromBytes("episode:red-harbor-s1e1".toByteArray()).toString()

        var guest: Boolean? = null
        ratings.rate(ItemType.EPISODE, episode) { guest = it }
        assertFalse(until { guest }!!)

        // The screens ask for the ratings of the items they show; a guest's read is made once a member is signed in.
        repository.updateKeys(listOf(episode))
        app.signIn("free@zensavel.test", "free-pass-22")
        assertEquals("1", until { (ratings.ratings.value as Map<*, *>?)?.get(episode) })
        // Two bulk reads answered before the main thread runs again: both answers stay.
        val others = listOf("red-harbor-s1e2", "off-the-cuff-s1e3").map { UUID.nameUUIDFromBytes("episode:$it".toByteArray()).toString() }
        others.forEach { repository.updateKeys(listOf(it)) }
        Thread.sleep(1000)
        assertTrue(until { (ratings.ratings.value as Map<*, *>).takeIf { it.keys.containsAll(others + episode) } } != null)

        var deleted: Boolean? = null
        ratings.deleteRating(episode) { deleted = it }
        assertTrue(until { deleted }!!)
        assertTrue(until { (ratings.ratings.value as Map<*, *>).takeIf { episode !in it } } != null)
        var rated: Boolean? = null
        ratings.rate(ItemType.EPISODE, episode) { rated = it }
        assertTrue(until { rated }!!)
        // Read back from the server, as a sign-in reads every item seen again.
        repository.clear()
        repository.sync()
        assertEquals("1", until { (ratings.ratings.value as Map<*, *>?)?.get(episode) })
    }
}
