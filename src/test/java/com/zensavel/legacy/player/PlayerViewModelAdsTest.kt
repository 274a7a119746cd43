package com.zensavel.legacy.player

import com.zensavel.app.endProcess
import com.zensavel.app.useBackend
import android.os.Looper
import app.network4.ApiRepository
import com.brightcove.player.model.DeliveryType
import com.brightcove.player.model.Video
import androidx.lifecycle.LiveData
import com.zensavel.app.RTApplication
import com.zensavel.android.core.coreapi.data.items.ItemsResponse
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.video.VideoAttributes
import com.zensavel.android.core.coremodel.model.video.VideoLinks
import com.zensavel.legacy.api.SVODAPI
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.StubBackend
import app.repository.VideoRepository

/** Job 23: an episode's ad breaks become timelines, and seeking past one holds the seek on it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RTApplication::class)
class PlayerViewModelAdsTest {

    private val backend = StubBackend.start(0)

    @After
    fun stop() {
        endProcess()
        backend.stop()
    }

    private fun <T> LiveData<T>.await(until: (T?) -> Boolean): T? {
        observeForever { }
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until(value)) return value
            Thread.sleep(25)
        }
        throw AssertionError("no such value came: $value")
    }

    @Test
    fun seekingForwardPastTheMidRollStopsOnItAndABackwardSeekIsNotHeld() {
        val app = RuntimeEnvironment.getApplication() as RTApplication
        app.useBackend(backend)
        // As a guest: no bearer interceptor kept from an earlier session.
        ApiRepository.bearerInterceptor = null
        ApiRepository.authenticator = null
        val koin = GlobalContext.get()
        val episode = koin.get<SVODAPI>().getEpisode("red-harbor-s1e2").execute().body()!!.data.first()
        @Suppress("UNCHECKED_CAST")
        val video = runBlocking { VideoRepository().fetchVideoBySelfLink("/watch/red-harbor-s1e2") as ItemsResponse }
            .data.first() as ItemData<VideoAttributes, VideoLinks>
        val model = PlayerViewModel.createFactory(app, null, null).create(PlayerViewModel::class.java)

        model.onContentSet(episode)
        model.onVideoDataFetched2(video)
        // 1290 s long: the 15 s pre-roll, then the 30 s mid-roll at 645 s, shifted by the pre-roll.
        val timelines = model.getAdTimelines().await { !it.isNullOrEmpty() }!!
        assertEquals(listOf(0 to 15, 660 to 690), timelines.map { it.startTimeSeconds to it.endTimeSeconds })
        // The seek bar marks where each break starts, in milliseconds.
        assertEquals(listOf(0L, 660_000L), model.getPostRolls().await { it != null })
        // The player setting the video once its data has come (as on a replay) keeps the breaks.
        model.onVideoAddedToPlayer2(Video.createVideo("http://localhost/v.mp4", DeliveryType.MP4))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(0 to 15, 660 to 690), model.getAdTimelines().value!!.map { it.startTimeSeconds to it.endTimeSeconds })

        model.onAdSeek(100, 900)
        val held = model.getSeekedBeyondAd().await { it != null }!!
        assertEquals(Triple("MidRoll_0", 100, 900), Triple(held.timeline.adId, held.seekedFrom, held.seekedTo))

        // Once the ad has played, the held seek is let go.
        model.updateSeekPosition(900, 100)
        assertNull(model.getSeekedBeyondAd().await { it == null })
        model.onAdSeek(900, 300)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(model.getSeekedBeyondAd().value)
    }
}
