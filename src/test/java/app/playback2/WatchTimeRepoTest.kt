/*
 * Saves played positions through a signed-in WatchTimeRepo backed by the stub backend and checks
 * where they end up. The first test clears local storage after saving, so getPlayedPositions must
 * fetch from the server; it also stores 0 locally for the episode the server does not know. The
 * second test saves two positions back to back before draining the main looper and checks that
 * local storage keeps both. Each test ends the app process and then stops the backend.
 */
package app.playback2

import com.zensavel.app.endProcess
import com.zensavel.app.signIn
import com.zensavel.app.useBackend
import android.os.Looper
import app.extensions.getRemoteApp
import com.zensavel.app.RTApplication
import java.util.UUID
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.StubBackend
import watchtime.WatchTimeStorage

/** Job 22: a member's watch position is saved to the backend and read back to resume from. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RTApplication::class)
class WatchTimeRepoTest {

    private val backend = StubBackend.start(0)

    @After
    fun stop() {
        endProcess()
        backend.stop()
    }

    /**
     * Name-based UUIDs that are the same on every run, for two episodes of one season.
     */
    private val episode = UUID.nameUUIDFromBytes("episode:red-harbor-s1e1".toByteArray()).toString()
    private val other = UUID.nameUUIDFromBytes("episode:red-harbor-s1e2".toByteArray()).toString()

    /** A signed-in member's repository, as WatchTimeWorker builds it. */
    private fun signedInRepo(): WatchTimeRepo {
        val app = RuntimeEnvironment.getApplication() as RTApplication
        app.useBackend(backend)
        app.signIn("free@zensavel.test", "free-pass-22")
        // Built after useBackend and signIn, from the app's remote repository.
        return WatchTimeRepo(app, app.getRemoteApp().remoteRepository())
    }

    @Test
    fun aSavedPositionIsReadBackFromTheServerOnceTheLocalOneIsGone() = runBlocking {
        val repo = signedInRepo()

        // 754 is the position checked later; the other two arguments are passed but not checked.
        repo.savePlayedPosition(episode, 754, 58, true)
        WatchTimeStorage.clear()
        shadowOf(Looper.getMainLooper()).idle()

        // last() is the final emission of the completed flow. Its data holds only what the server
        // returned.
        val positions = repo.getPlayedPositions(setOf(episode, other)).toList().last().data
        // The server knows only the saved one; the other is stored locally as 0.
        assertEquals(listOf(episode to 754), positions.map { it.uuid to it.position })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, WatchTimeStorage.positionsLive.value!!.first { it.uuid == other }.position)
    }

    @Test
    fun twoPositionsSavedBeforeTheMainThreadRunsAreBothKept() = runBlocking {
        val repo = signedInRepo()
        // Cleared before the saves, so the map below holds only what these two calls wrote.
        WatchTimeStorage.clear()

        repo.savePlayedPosition(episode, 754, 58, true)
        repo.savePlayedPosition(other, 120, 9, true)
        // Neither save shows in positionsLive until this drain, which applies both.
        shadowOf(Looper.getMainLooper()).idle()

        // associate keys the entries by uuid, so two entries with these values mean neither save
        // overwrote the other.
        assertEquals(mapOf(episode to 754, other to 120), WatchTimeStorage.positionsLive.value!!.associate { it.uuid to it.position })
    }
}
