/*
 * Launches the soundboard activity under Robolectric, lays out its sound list by hand and checks
 * the row titles. It then clicks the third row and checks that the media player created by the
 * click has started. Players are captured through ShadowMediaPlayer's create listener, and every
 * data source is given a default media info so that prepare and start can proceed.
 */
package com.zensavel.soundboard

import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.sound.data.R
import com.zensavel.app.RTApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer

/** The soundboard lists its clips and a tap plays one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RTApplication::class)
class EricSoundboardActivityTest {

    @Test
    fun theBoardListsItsSoundsAndATapPlaysOne() {
        val app = RuntimeEnvironment.getApplication()
        // Sets the secure ANDROID_ID before the activity is built.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "test-device")
        // The device's decoder: every clip is a known one-second sound.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        var played: ShadowMediaPlayer? = null
        // Each new player overwrites this variable, so the state checked below belongs to the most
        // recently created player.
        ShadowMediaPlayer.setCreateListener { _, shadow -> played = shadow }
        val activity = Robolectric.buildActivity(EricSoundboardActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.sound_list)
        // The RecyclerView is measured and laid out at 1000 by 1000 by hand so that it creates its
        // row views; without a layout pass, childCount would be zero.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        val titles = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.sound_item_title).text.toString() }
        assertEquals(listOf("Laugh", "Applause", "Buzzer"), titles)

        // Index 2 is the Buzzer row. Idling the main looper lets the queued playback work run
        // before the state is read.
        list.getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ShadowMediaPlayer.State.STARTED, played?.state)
    }
}
