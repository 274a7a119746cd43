/*
 * Checks that an episode's comments screen, hosted alone in a plain activity, fills its list from
 * a stub backend once a member is signed in. The test points the app at a fresh backend, signs in,
 * and registers the user view model through its factory. It then adds the screen for one topic id
 * and polls the main looper until the list holds the header plus four comments. After each test
 * the app's process state is ended and the backend stopped.
 */
package com.zensavel.legacy.comments

import com.zensavel.app.endProcess
import com.zensavel.app.signIn
import com.zensavel.app.useBackend
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.android.core.coremodel.model.item.ItemType
import com.zensavel.app.R
import com.zensavel.app.RTApplication
import java.util.UUID
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.StubBackend
import user.UserViewModel

/** An episode's comments tab in the started app, for a signed-in member. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RTApplication::class)
class CommentsFragmentTest {

    /**
     * JUnit builds a new instance for each test method, so each test starts its own stub backend
     * here.
     */
    private val backend = StubBackend.start(0)

    @After
    fun stop() {
        endProcess()
        backend.stop()
    }

    @Test
    fun anEpisodesCommentsAreListedUnderTheHeader() {
        val app = RuntimeEnvironment.getApplication() as RTApplication
        app.useBackend(backend)
        app.signIn("free@zensavel.test", "free-pass-22")
        // A bare FragmentActivity stands in for the app's own activity, so the user view model is
        // registered by hand below.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // As RTActivity does, the activity's user view model comes from its factory.
        ViewModelProvider(activity, UserViewModel.createFactory(app))[UserViewModel::class.java]
        // A name-based UUID is derived only from these bytes, so every run asks for the same topic
        // id.
        val topic = UUID.nameUUIDFromBytes("episode:red-harbor-s1e1".toByteArray()).toString()
        val screen = CommentsFragment.newInstance(topic, ItemType.EPISODE)
        // commitNow adds the fragment synchronously, so its view exists when the list is looked up
        // below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()

        val list = screen.requireView().findViewById<RecyclerView>(R.id.list_swipe_data)
        // Up to 500 rounds of idling the main looper and sleeping 20 ms, about ten seconds in all,
        // give work on other threads time to post its results; the loop returns as soon as the
        // count is reached.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            // The header row, then the topic's four comments.
            if (list.adapter?.itemCount == 5) return
            Thread.sleep(20)
        }
        // Reached only when the count never hit 5; the message carries the last count seen, or
        // null if no adapter was set.
        throw AssertionError("comments never came: ${list.adapter?.itemCount}")
    }
}
