/*
 * Checks that a live stream's schedule page lists shows from that stream's schedule link. The test
 * loads live streams through the Koin-provided LiveStreamViewModel, takes the first stream's
 * schedule URL, and puts ScheduleFragment with that URL into a bare FragmentActivity. It then
 * polls until the adapter has rows.
 */
package com.zensavel.legacy.video

import com.zensavel.app.useBackend
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.feed.ScheduleAdapter
import com.zensavel.android.core.coremodel.model.livestream.LiveStreamLinks
import com.zensavel.app.RTApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.StubBackend
import viewmodels.LiveStreamViewModel

/** Job 30: a live stream's schedule page lists the shows from the stream's schedule link. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RTApplication::class)
class ScheduleFragmentTest {

    private val backend = StubBackend.start(0)

    @After
    fun stop() {
        // Stopping Koin after each test lets the next application start its own Koin.
        stopKoin()
        backend.stop()
    }

    /**
     * Each of the 400 tries drains the main looper, then sleeps 25 ms, so background requests get
     * about 10 s to finish. It fails with the given label if the condition never holds.
     */
    private fun idleUntil(what: String, until: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(25)
        }
        throw AssertionError("never: $what")
    }

    @Test
    fun theSchedulePageListsTheShowsOfTheStreamsScheduleLink() {
        val app = RuntimeEnvironment.getApplication() as RTApplication
        app.useBackend(backend)

        val streams = GlobalContext.get().get<LiveStreamViewModel>().getLiveStreams(true)
        // LiveData only loads and posts values while it has an active observer, so an empty
        // observer is attached.
        streams.observeForever { }
        idleUntil("live streams") { streams.value?.data != null }
        // Uses the first stream's schedule link; !! fails the test if there is none.
        val scheduleUrl = (streams.value!!.data!!.first().links as LiveStreamLinks).schedule!!

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ScheduleFragment.Companion.newInstance(scheduleUrl)
        // commitNow attaches the fragment at once, so its adapter can be polled right away.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        idleUntil("schedule rows") { (fragment.getCurrentAdapter()?.itemCount ?: 0) > 0 }
        val adapter = fragment.getCurrentAdapter() as ScheduleAdapter
        // Landfall, Volcano, Pack Ice, Couch Wars, World Record; the first is on now, the next not yet.
        assertEquals(5, adapter.itemCount)
        assertFalse(adapter.isNextShowStarted)
    }
}
