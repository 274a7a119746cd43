/*
 * Opens the episode detail fragment in a bare Robolectric activity and checks its tab titles and
 * header against an episode read from the catalogue backend. The episode list is fetched first
 * through the URL view model and awaited until data arrives. A user view model is created on the
 * activity before the fragment is added. The episode is then pushed in through the activity-scoped
 * feature view model, and the tab titles are polled while the main looper drains.
 */
package com.zensavel.legacy.video

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.zensavel.app.R
import com.zensavel.app.RTApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import user.UserViewModel
import viewmodels.UrlVodViewModel
import app.repository.CatalogueBackend

/** Episode detail (job 20): an episode from the started app's catalogue fills the header, and
 * its tabs are comments (titled with the backend's count) and up next. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RTApplication::class)
class VODItemDetailFragmentTest {

    private val backend = CatalogueBackend()

    @After
    fun stop() = backend.stop()

    @Test
    fun anEpisodeShowsItsTitleWithCommentsAndUpNextTabs() {
        val vodItems = backend.get<UrlVodViewModel>().getVODItems("/api/v1/seasons/red-harbor-season-1/episodes?order=asc")
        // Waits until the resource holds data, then takes the first episode of the ascending list.
        val episode = backend.await(vodItems) { it.data != null }.data!![0]
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Registers a UserViewModel in the activity's store, through its own factory, before the
        // fragment is added.
        ViewModelProvider(activity, UserViewModel.createFactory(activity.application))[UserViewModel::class.java]
        val screen = VODItemDetailFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        // The episode is sent only after commitNow has attached the fragment, so the fragment's
        // view exists when the content changes.
        ViewModelProvider(activity)[VideoFeatureViewModel::class.java].updateContent(episode)
        val tabs = screen.requireView().findViewById<TabLayout>(R.id.episode_tabs)
        fun titles() = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        // The comments tab takes the topic's total (four comments) once the backend answers.
        repeat(500) {
            // Each pass runs the main looper's queued work, and sleeps 20 ms while the titles
            // still differ. 500 passes of 20 ms allow about ten seconds for the backend's count to
            // arrive.
            org.robolectric.shadows.ShadowLooper.idleMainLooper()
            if (titles() == listOf("Comments (4)", "Up Next")) return@repeat
            Thread.sleep(20)
        }
        assertEquals(listOf("Comments (4)", "Up Next"), titles())
        assertEquals(false, screen.requireView().findViewById<TextView>(R.id.episode_title).text.isNullOrEmpty())
    }
}
