/*
 * Exercises ChromecastCoordinator against a cast session started on the shared CastContext, using
 * videos and episodes fetched from the backend. Before each test, a backend is started and the
 * application is pointed at it. After each test, the session is ended, Koin is stopped and the
 * backend is shut down. The test plays an episode on the TV from a start position, queues the next
 * one, then ends the session and checks that the coordinator's state clears.
 */
package ui.cast

import com.zensavel.app.useBackend
import analytics2.AnalyticsManager
import android.app.Activity
import com.zensavel.app.RTApplication
import org.robolectric.annotation.Config
import app.castdialog.CastListener
import app.repository.VideoRepository
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.video.extensions.asVideo
import com.zensavel.android.core.coremodel.model.vod.episode.extensions.asEpisode
import com.zensavel.android.feature.chromecast.ChromecastManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.StubBackend

/** Casting through the coordinator the player screens hold, to the stand-in's simulated TV. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RTApplication::class)
class ChromecastCoordinatorTest {

    private lateinit var backend: StubBackend
    /**
     * Both callbacks are empty; the test reads results from the remote media client instead.
     */
    private val listener = object : CastListener {
        override fun onAddToQueue() {}
        override fun onPlayNow() {}
    }

    @Before
    fun startBackend() {
        backend = StubBackend.start(0)
        val app = RuntimeEnvironment.getApplication() as RTApplication
        // A device has an ANDROID_ID (BuildInfo reads it); Robolectric's starts empty.
        app.useBackend(backend)
    }

    @After
    fun stopBackend() {
        CastContext.getSharedInstance()?.sessionManager?.endCurrentSession(true)
        stopKoin()
        backend.stop()
    }

    /**
     * Fetches the same watch link twice, once as a video and once as an item, and takes the first
     * entry of each. runBlocking makes both suspend calls finish before the pair is returned.
     */
    private fun vod(slug: String): Pair<ItemData<*, *>, ItemData<*, *>> = runBlocking {
        val repository = VideoRepository()
        repository.fetchVideoBySelfLink("/watch/$slug").data[0].asVideo() to
            repository.fetchItemBySelfLink("/watch/$slug").data[0].asEpisode()
    }

    @Test
    fun anEpisodePlaysOnTheTvTheNextQueuesAfterItAndBothStopWithTheSession() {
        val (video, episode) = vod("red-harbor-s1e1")
        val (nextVideo, nextEpisode) = vod("red-harbor-s1e2")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val coordinator = ChromecastCoordinator(AnalyticsManager())
        // What coordinator.onActivityCreate hands on where Play Services answers (Robolectric has none).
        ChromecastManager.onActivityCreate(activity)
        // The episode plays on the phone first.
        coordinator.onLocalPlayerPlayed()
        // The empty forever-observer keeps the LiveData active, so its value follows the session
        // without a lifecycle owner.
        val device = coordinator.getCastStateData().also { it.observeForever { } }
        val sessionManager = CastContext.getSharedInstance()!!.sessionManager
        // The device supports both video and audio output. Its friendly name is read back through
        // the coordinator's LiveData.
        sessionManager.startSession(CastDevice("Living Room TV", "Chromecast", CastDevice.CAPABILITY_VIDEO_OUT or CastDevice.CAPABILITY_AUDIO_OUT))
        assertTrue(coordinator.isCasting())
        assertEquals("Living Room TV", device.value!!.friendlyName)

        // 90_000 is the start position in milliseconds. The remote status then reports a
        // streamPosition of 90 000 and a duration of 1 320 000 ms, which is twenty-two minutes.
        coordinator.onDialogPlayClicked(video, episode, 90_000, 0, listener)
        val client = sessionManager.currentCastSession!!.remoteMediaClient!!
        val status = client.mediaStatus!!
        assertEquals(MediaStatus.PLAYER_STATE_PLAYING, status.playerState)
        assertEquals("Landfall", status.mediaInfo!!.metadata!!.getString(MediaMetadata.KEY_TITLE))
        assertEquals(90_000L, status.streamPosition)
        assertEquals(1_320_000L, status.mediaInfo!!.streamDuration)

        // The result carries the queued title and a pending result. await blocks until the queue
        // insert reports its status, after which the queue counts two items.
        val queued = coordinator.onAddToQueueClicked(nextVideo, nextEpisode, 0, 1, listener)
        assertEquals("Tidewater", queued.title)
        assertTrue(queued.pendingResult!!.await().status.isSuccess)
        assertEquals(2, client.mediaQueue.itemCount)

        // Ending the session clears the casting flag, the device LiveData and the playback state
        // read with arguments 0 and true.
        sessionManager.endCurrentSession(true)
        assertFalse(coordinator.isCasting())
        assertNull(device.value)
        assertNull(coordinator.getCastPlaybackState(0, true))
    }
}
