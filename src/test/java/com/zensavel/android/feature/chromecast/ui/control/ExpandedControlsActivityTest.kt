package com.zensavel.android.feature.chromecast.ui.control

import android.view.ViewGroup
import android.widget.TextView
import com.zensavel.app.RTApplication
import org.koin.core.context.stopKoin
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The expanded controls the cast notification and the mini controller open. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RTApplication::class)
class ExpandedControlsActivityTest {

    @After
    fun endSession() {
        CastContext.getSharedInstance()?.sessionManager?.endCurrentSession(true)
        stopKoin()
    }

    @Test
    fun theControlsShowWhatTheTvHolds() {
        val app = RuntimeEnvironment.getApplication()
        val sessionManager = CastContext.getSharedInstance(app).sessionManager
        sessionManager.startSession(CastDevice("Living Room TV", "Chromecast", CastDevice.CAPABILITY_VIDEO_OUT))
        val metadata = MediaMetadata(2).apply { putString(MediaMetadata.KEY_TITLE, "Landfall") }
        val media = MediaInfo.Builder("http://localhost/media/red-harbor-s1e1.mp4").setMetadata(metadata).build()
        sessionManager.currentCastSession!!.remoteMediaClient!!
            .load(MediaLoadRequestData.Builder().setMediaInfo(media).setAutoplay(false).build())

        val activity = Robolectric.buildActivity(ExpandedControlsActivity::class.java).setup().get()
        val texts = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        assertEquals("Landfall", (texts.getChildAt(0) as TextView).text.toString())
        assertEquals("Paused", (texts.getChildAt(1) as TextView).text.toString())
        assertFalse(activity.isFinishing)
    }
}
