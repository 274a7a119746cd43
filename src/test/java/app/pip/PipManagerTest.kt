/*
 * Runs the singleton PipManager against a Robolectric activity with the picture-in-picture feature
 * turned on. It reports playback, enters PiP, reports the fragment's PiP change, then sends a
 * control intent and reads the resulting state from the state LiveData. The main looper is drained
 * after each report so posted updates land before the checks run.
 */
package app.pip

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import com.zensavel.app.RTApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 24: the player enters picture-in-picture, and a tap on its rewind control is handed on as a state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RTApplication::class)
class PipManagerTest {

    @Test
    fun theVideoGoesIntoPictureInPictureAndARewindTapComesBack() {
        val app = RuntimeEnvironment.getApplication()
        // Turned on so that the activity's picture-in-picture support check passes.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val states = PipManager.INSTANCE.state
        // observeForever keeps the LiveData active for the rest of the test; its value is read
        // directly further down.
        states.observeForever { }

        // Playing is reported first, so the rewind state later still has isPlaying true.
        PipManager.INSTANCE.onPlaybackUpdated(true)
        PipManager.INSTANCE.enterPip(activity)
        assertTrue(activity.isInPictureInPictureMode)
        PipManager.INSTANCE.onFragmentPictureInPictureChanged(activity, true)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(PipManager.INSTANCE.isInPip(activity))

        // Rewind (control 2) is handed on to the player as a state.
        PipManager.INSTANCE.onReceivedPlaybackIntent(activity, Intent().putExtra("control_type", 2))
        shadowOf(Looper.getMainLooper()).idle()
        // The cast throws if the state is anything other than InPlayback.
        val rewind = states.value as PipState.InPlayback
        assertEquals(2, rewind.pipControl)
        assertTrue(rewind.isPlaying)
    }
}
