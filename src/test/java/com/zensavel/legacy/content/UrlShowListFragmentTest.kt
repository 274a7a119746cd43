/*
 * Checks that a show list screen, given a URL path, loads the shows behind it from a catalogue
 * backend and fills its grid. The fragment is added synchronously to a plain activity, then the
 * main looper is idled until rows appear. The test then expects exactly six rows.
 */
package com.zensavel.legacy.content

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.repository.CatalogueBackend
import com.zensavel.app.R
import com.zensavel.app.RTApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** Browse: a show list screen fills its grid with the shows behind its URL. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RTApplication::class)
class UrlShowListFragmentTest {

    /**
     * A new catalogue backend for each test instance, stopped after the test.
     */
    private val backend = CatalogueBackend()

    @After
    fun stop() = backend.stop()

    @Test
    fun theShowListShowsTheShowsOfItsUrl() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = UrlShowListFragment.newInstance("/api/v1/shows")
        // commitNow adds the fragment synchronously, so its view is ready at once.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.list_swipe_data)
        var tries = 500
        // Polls up to about 500 times, 10 ms apart, while the list is empty, letting background
        // loading post its rows. The count is checked before the counter, so the loop ends on the
        // first non-empty count.
        while (list.adapter!!.itemCount == 0 && tries-- > 0) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        // If the wait ran out this fails with the count last seen, usually 0.
        assertEquals(6, list.adapter!!.itemCount)
    }
}
