/*
 * Runs the app's shell against a stub backend with a signed-in premium member and drives casting
 * end to end through the UI. That covers the toolbar's media route button, tapping episode rows,
 * and the play-now or queue dialog shown in the player. A shadow makes Play services report as
 * available, and the application is given its own process name and started through the androidx
 * startup provider before any test body runs. Private helpers find rows by text, pick dialog
 * options and swipe queue rows, and each UI step is followed by settle() so that queued work runs.
 */
package ui.cast

import android.content.Context
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.zensavel.android.feature.chromecast.io.ChromecastAdService
import com.zensavel.android.feature.chromecast.ui.control.ExpandedControlsActivity
import com.zensavel.android.feature.chromecast.ui.queue.CastQueueBottomSheetFragment
import com.zensavel.app.leave
import com.zensavel.legacy.login.LoginActivity
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AlertDialog
import app.castdialog.CastPlayQueueDialog
import app.player2.PlayerFragment
import com.brightcove.player.view.BaseVideoView
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaStatus
import com.zensavel.app.RTActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.cast.framework.CastContext
import com.zensavel.android.feature.chromecast.ChromecastManager
import com.zensavel.app.RTApplication
import com.zensavel.app.endProcess
import com.zensavel.app.settle
import com.zensavel.app.signIn
import com.zensavel.app.shown
import com.zensavel.app.startShell
import com.zensavel.app.useBackend
import com.zensavel.legacy.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import androidx.startup.InitializationProvider
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import stubs.backend.StubBackend

/** Casting from the shell, on a device with Play services: the toolbar's cast button connects the simulated TV. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RTApplication::class, shadows = [CastFromShellTest.PlayServices::class])
class CastFromShellTest {

    /** The device has Google Play services (Robolectric has none; the app's check stays as written). */
    @Implements(GoogleApiAvailability::class)
    class PlayServices {
        /**
         * Only this method is shadowed; other GoogleApiAvailability methods are not replaced here.
         */
        @Implementation
        fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
    }

    private val backend = StubBackend.start(0)
    /**
     * Set up in the field initializer, so the backend, process name and startup provider are in
     * place before each test body runs.
     */
    private val app = (RuntimeEnvironment.getApplication() as RTApplication).apply {
        useBackend(backend)
        // As on a device: the app runs in its own process, where the manifest's startup provider starts the process lifecycle.
        applicationInfo.processName = packageName
        // Creates the startup provider under the given authority, which runs its initializers at
        // this point.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.zensavel.app.androidx-startup")
    }

    @After
    fun stop() {
        // CastContext is process-wide, so the cast session is ended first, with stop-casting true.
        // The process state is torn down next, and the backend stopped last.
        CastContext.getSharedInstance()?.sessionManager?.endCurrentSession(true)
        endProcess()
        backend.stop()
    }

    /** Taps the row showing the text, as the user does. */
    private fun RTActivity.tap(text: String) {
        // Depth-first search from a view, in child order: it returns the first TextView whose text
        // equals the target, or null.
        fun View.find(): View? = when {
            this is TextView && this.text.toString() == text -> this
            this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find() }
            else -> null
        }
        // Waits until the text is on screen or the home list has an adapter to scroll through.
        settle { window.decorView.find() != null || shown.view?.findViewById<RecyclerView>(R.id.homeRecyclerView)?.adapter != null }
        // Rows below the screen are laid out once the list scrolls to them.
        val list = shown.view?.findViewById<RecyclerView>(R.id.homeRecyclerView)
        // Scrolls one position at a time, settling after each, and stops as soon as the text has
        // been laid out. With no list or adapter, the loop runs zero times.
        for (i in 0 until (list?.adapter?.itemCount ?: 0)) {
            if (window.decorView.find() != null) break
            list!!.scrollToPosition(i)
            settle()
        }
        var row = window.decorView.find()
        // The match is a TextView inside a row. The loop climbs through its parents to the first
        // view with a click listener; if none is found, the !! ends the test with a null error.
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        row!!.performClick()
        settle()
    }

    /** The episode's screen asks whether to play it on the TV now or queue it: the user picks. */
    private fun RTActivity.castChoice(option: Int) {
        // Waits until some PlayerFragment holds the cast dialog under that tag. The player
        // property then requires that exactly one PlayerFragment is attached.
        settle { supportFragmentManager.fragments.filterIsInstance<PlayerFragment>().any { it.childFragmentManager.findFragmentByTag("CastPlayQueueDialogFragment") != null } }
        val dialog = player.childFragmentManager.findFragmentByTag("CastPlayQueueDialogFragment") as CastPlayQueueDialog
        val list = (dialog.requireDialog() as AlertDialog).listView
        // Clicks the dialog row at the option index, so 0 is its first item and 1 its second. The
        // tests use 0 to play now and 1 to add to the queue.
        list.performItemClick(list.getChildAt(option), option, list.getItemIdAtPosition(option))
        settle()
    }

    /**
     * The media route button is the action view of the cast menu item in the shown fragment's
     * toolbar; !! fails if no action view is set.
     */
    private val RTActivity.castButton: View
        get() = shown.requireView().findViewById<Toolbar>(R.id.core_toolbar).menu.findItem(R.id.media_route_menu_item).actionView!!

    /**
     * single() throws unless exactly one PlayerFragment is attached.
     */
    private val RTActivity.player: PlayerFragment get() = supportFragmentManager.fragments.filterIsInstance<PlayerFragment>().single()

    /** Swipes the row off the list toward its start, as the user does. */
    private fun RecyclerView.swipeAway(row: View) {
        // Every event touches the row's vertical centre and shares one down time.
        val y = row.top + row.height / 2f
        val start = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Int) = dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, x.toFloat(), y, 0))
        // Starts 10 px inside the right edge and moves left in 10 px steps down to x = 0, idling 5
        // ms of looper time before each move. A 1000 px wide list gives 100 moves, from 990 down
        // to 0. The final second of idle time lets the swipe and its callbacks finish.
        touch(MotionEvent.ACTION_DOWN, width - 10)
        for (x in width - 10 downTo 0 step 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
            touch(MotionEvent.ACTION_MOVE, x)
        }
        touch(MotionEvent.ACTION_UP, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun theToolbarCastButtonConnectsTheTvWhichPlaysOneEpisodeAndQueuesAnotherThenDisconnectsAndThePhonePlaysAgain() {
        app.signIn("penny", "premium-pass-333")
        val shell = startShell()
        val button = shell.castButton
        // The first click connects the TV. The same button is clicked again later to disconnect,
        // and its content description follows the casting state.
        button.performClick()
        settle()
        assertTrue(ChromecastManager.isCasting())
        assertEquals("Stop casting", button.contentDescription)

        // Opens this episode's player, which asks whether to play it on the TV now or queue it.
        shell.tap("S2:E3 - Couch Wars")
        shell.castChoice(0)
        // This client is kept for the rest of the test, so later asserts read the status of the
        // same session.
        val client = CastContext.getSharedInstance()!!.sessionManager.currentCastSession!!.remoteMediaClient!!
        assertEquals("Couch Wars", client.mediaStatus!!.mediaInfo!!.metadata!!.getString(MediaMetadata.KEY_TITLE))
        assertEquals(MediaStatus.PLAYER_STATE_PLAYING, client.mediaStatus!!.playerState)

        // Returns to the list before the second episode is opened.
        @Suppress("DEPRECATION") shell.onBackPressed()
        shell.tap("High Water")
        shell.castChoice(1)
        // The remote queue now holds the playing episode and the one just queued.
        assertEquals(2, client.mediaQueue.itemCount)

        // Once queued, the TV's queue shows; a swipe takes High Water off it.
        val queue = shell.player.childFragmentManager.findFragmentByTag("CastQueueBottomSheetFragment") as CastQueueBottomSheetFragment
        val rows = queue.requireView().findViewById<RecyclerView>(R.id.text_title)
        // Waits until both queue rows are bound before their descriptions are read.
        settle { rows.childCount == 2 }
        assertEquals(listOf("Couch Wars", "High Water"), (0 until 2).map { rows.getChildAt(it).findViewById<TextView>(R.id.description).text.toString() })
        // Index 1 is the second row, High Water.
        rows.swipeAway(rows.getChildAt(1))
        assertEquals("Deleting from Queue is in progress!", ShadowToast.getTextOfLatestToast())
        // After the swipe, the remote queue holds only the first episode.
        assertEquals(listOf("Couch Wars"), client.mediaStatus!!.queueItems.map { it.media!!.metadata!!.getString(MediaMetadata.KEY_TITLE) })
        queue.dismiss()

        // Leaves the player; the second click on the same cast button then ends the session, after
        // which no notification may remain.
        @Suppress("DEPRECATION") shell.onBackPressed()
        settle()
        button.performClick()
        settle()
        assertFalse(ChromecastManager.isCasting())
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())

        // Disconnected, an episode plays on the phone again: its own video, not the one opened before it.
        shell.tap("S2:E3 - Couch Wars")
        val player = shell.player.requireView() as BaseVideoView
        // Waits until the phone player is playing. Its single video must have one source
        // collection with one source, whose URL ends with this episode's own media path.
        settle { player.isPlaying }
        assertTrue(player.list.single().sourceCollections.values.single().sources.single().url.endsWith("/media/pixel-pushers-s2e3.mp4"))
    }

    @Test
    fun leftWhileCastingTheAdServiceGoesToTheForegroundAndTheMediaNotificationOpensTheExpandedControls() {
        // The service that the shell binds is started too (ChromecastAdService.handleBind), so, as on a device,
        // it outlives the shell's unbind.
        val intent = Intent(app, ChromecastAdService::class.java)
        // The service is created directly, and Robolectric is told to return its binder for any
        // bind to this intent, so the shell binds to this very instance.
        val service = Robolectric.buildService(ChromecastAdService::class.java, intent).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, service.onBind(intent))
        app.signIn("penny", "premium-pass-333")
        val shell = startShell()
        // Connects the TV, then plays the episode now with option 0.
        shell.castButton.performClick()
        settle()
        shell.tap("S2:E3 - Couch Wars")
        shell.castChoice(0)

        // Exactly one notification, the media one, is posted while casting.
        val media = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Couch Wars", media.extras.getString(Notification.EXTRA_TITLE))
        // Launches the expanded controls from the intent saved in the notification's content
        // PendingIntent, as a tap on the notification would.
        val controls = Robolectric.buildActivity(ExpandedControlsActivity::class.java, shadowOf(media.contentIntent).savedIntent).setup().get()
        val texts = controls.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        assertEquals("Couch Wars", (texts.getChildAt(0) as TextView).text.toString())

        // leave() closes the shell, whose service connection must then be among the unbound
        // connections.
        shell.leave()
        assertTrue(shadowOf(app).unboundServiceConnections.contains(shell.getServiceConnection()))
        // The system's call once the last client has gone; two seconds on, the casting service is in the foreground.
        service.onUnbind(intent)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The notification last passed to startForeground. Its content intent leads to the login
        // activity.
        val foreground = shadowOf(service).lastForegroundNotification
        assertEquals("Chromecasting Example Studio", foreground.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(LoginActivity::class.java.name, shadowOf(foreground.contentIntent).savedIntent.component!!.className)
    }
}
