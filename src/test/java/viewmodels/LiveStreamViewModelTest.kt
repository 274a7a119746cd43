/*
 * Runs the live tab's view models, taken from Koin's global context, against a StubBackend that
 * each test points the application at before anything is fetched. One test reads the two live
 * streams in order and waits for the schedule view model to report true. The other follows the
 * first stream's schedule link through UrlFeedViewModel and checks the titles it lists. Both poll
 * their LiveData while driving the Robolectric main looper, and Koin and the backend are shut down
 * after each test.
 */
package viewmodels

import com.zensavel.app.useBackend
import android.os.Looper
import androidx.lifecycle.LiveData
import com.zensavel.android.core.coremodel.model.livestream.LiveStreamLinks
import com.zensavel.android.core.coreretrofit.data.NetworkResource
import com.zensavel.app.RTApplication
import com.zensavel.android.core.coremodel.model.rttv.schedule.RTTVScheduleData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.StubBackend

/** The live tab and a live stream's schedule page, through the view models Koin gives their screens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RTApplication::class)
class LiveStreamViewModelTest {

    private val backend = StubBackend.start(0)

    @Before
    fun pointTheAppAtTheBackend() {
        val app = RuntimeEnvironment.getApplication() as RTApplication
        app.useBackend(backend)
    }

    @After
    fun stop() {
        stopKoin()
        backend.stop()
    }

    /**
     * Observing forever makes the LiveData active so it delivers values. Each of up to 400 rounds
     * runs the queued main-looper work, checks the predicate and sleeps 25 ms, so it gives up
     * after about 10 s of sleeps and fails with the last value seen.
     */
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
    fun theLiveTabListsTheStreamsAndSeesThatTheScheduledShowIsOnNow() {
        val koin = GlobalContext.get()
        val streams = koin.get<LiveStreamViewModel>().getLiveStreams(true).await { it?.data != null }!!
        assertEquals(listOf("ZenTV", "Pixel Pushers Live"), streams.data!!.map { it.attributes.title })
        // "Morning Cuff", first in the schedule row, is on the air.
        assertTrue(koin.get<LiveShowScheduleViewModel>().getLiveShowSchedule().await { it == true }!!)
    }

    @Test
    fun aLiveStreamsSchedulePageListsWhatIsOnFromItsScheduleLink() {
        val koin = GlobalContext.get()
        val zenTv = koin.get<LiveStreamViewModel>().getLiveStreams(true).await { it?.data != null }!!.data!!.first()
        val scheduleUrl = (zenTv.links as LiveStreamLinks).schedule!!

        // getFeed's LiveData is not typed for schedule rows, so it is cast to the list type that
        // this link returns.
        @Suppress("UNCHECKED_CAST")
        val schedule = (koin.get<UrlFeedViewModel>().getFeed(scheduleUrl, false) as LiveData<NetworkResource<List<RTTVScheduleData>>?>)
            .await { it?.data != null }!!
        // The show on since an hour ago comes first; nothing that ended is listed.
        assertEquals(listOf("Landfall", "Volcano", "Pack Ice", "Couch Wars", "World Record"), schedule.data!!.map { it.attributes.title })
    }
}
