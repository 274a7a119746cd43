/*
 * Runs whole-screen tests of the episode page under Robolectric, from the shell's show page
 * through to the player and its detail panel, against a stub backend. Each test signs a user in,
 * opens the show page from a series deep link, and taps the "Landfall" row via tap(). tap()
 * scrolls the list until the row is laid out, then clicks the nearest clickable ancestor of the
 * row's text. Playback is driven by moving the main looper's clock with play(). Results are read
 * from the player view, from log tags and from the backend's HTTP answers through server().
 * Initialization runs in this order: the backend, the app bound to it, then the init block that
 * starts WorkManager and clears the static interceptors. After each test the process state and the
 * backend are shut down.
 */
package com.zensavel.legacy.video

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.zensavel.legacy.prompt.PromptDialog
import android.widget.TextView
import app.player2.PlayerFragment
import com.zensavel.app.R
import com.zensavel.app.RTActivity
import com.zensavel.app.RTApplication
import com.zensavel.app.endProcess
import com.zensavel.app.firstEpisodeRow
import com.zensavel.app.settle
import com.zensavel.app.signIn
import androidx.test.platform.app.InstrumentationRegistry
import com.zensavel.app.startShell
import com.zensavel.app.useBackend
import com.zensavel.legacy.video.episode.VideoFragment
import oauth3.OauthRepository
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.annotation.Config
import android.net.Uri
import androidx.startup.InitializationProvider
import android.content.pm.PackageManager
import android.content.res.Configuration
import com.brightcove.player.view.BaseVideoView
import org.robolectric.Robolectric
import android.os.Looper
import app.network4.ApiRepository
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import stubs.backend.StubBackend

/** Episode screen from the shell: the show page's episode row opens VideoFragment (player + detail). */
@RunWith(RobolectricTestRunner::class)
@Config(application = RTApplication::class)
class EpisodeScreenTest {
    private val backend = StubBackend.start(0)
    /**
     * Property initializers run before the init block, so the app is already pointed at this
     * backend when WorkManager starts.
     */
    private val app = (RuntimeEnvironment.getApplication() as RTApplication).apply { useBackend(backend) }
    private val auth get() = app.authRepository() as OauthRepository

    init {
        // As on a device: the manifest's startup provider starts WorkManager (WatchTimeWorker, AdWorker).
        app.applicationInfo.processName = app.packageName
        // Running the startup provider by its authority starts WorkManager the way the manifest
        // does, so the workers that post watch time and ads actually run.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.zensavel.app.androidx-startup")
        // Tests that don't end their process leave the bearer interceptor of their application's session.
        ApiRepository.bearerInterceptor = null
        ApiRepository.authenticator = null
    }

    @After
    fun stop() { endProcess(); backend.stop() }

    /** The show page, as a link to the series opens it. */
    private val showPage get() = Intent(Intent.ACTION_VIEW, Uri.parse("rt://series/red-harbor"))

    /**
     * A name-based UUID built from this fixed string, so the test can work out the episode's
     * content id without asking the server.
     */
    private val landfall = java.util.UUID.nameUUIDFromBytes("episode:red-harbor-s1e1".toByteArray()).toString()

    /** The server's answer to the signed-in user. */
    private fun server(path: String, base: String = backend.url()) = OkHttpClient().newCall(Request.Builder().url(base + path)
        .header("Authorization", "Bearer ${auth.getSessionToken()}").build()).execute().body!!.string()

    /**
     * Matches a TextView only on its exact full text; the first match found depth-first wins.
     */
    private fun View.find(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }

    /**
     * Does not look inside a RecyclerView it finds, so a list nested in another list is not
     * returned.
     */
    private fun View.lists(): List<RecyclerView> = when (this) {
        is RecyclerView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).lists() }
        else -> emptyList()
    }

    /** Taps the row showing the text, as the user does. */
    private fun RTActivity.tap(text: String) {
        // Waits until the screen shows any content before looking for the row.
        settle { window.decorView.find(text) != null }
        // Rows below the screen are laid out once the list scrolls to them.
        val list = window.decorView.lists().firstOrNull()
        // With no list, or an empty adapter, the loop does nothing and the row must already be on
        // screen.
        for (i in 0 until (list?.adapter?.itemCount ?: 0)) {
            if (window.decorView.find(text) != null) break
            // Safe to unwrap here, because a positive item count means a list was found.
            list!!.scrollToPosition(i)
            // 50 ms of looper time lets the list lay out the row after each scroll.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        var row = window.decorView.find(text)
        // The text view is usually not the clickable part, so this climbs to the nearest ancestor
        // with a click listener; row!! fails the test if there is none.
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        row!!.performClick()
        settle()
    }

    /** Runs the player's clock on by the given seconds. */
    private fun play(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * The player fragment's root view is the video view itself.
     */
    private fun RTActivity.player() = screen<PlayerFragment>().requireView() as BaseVideoView

    /**
     * single() fails the test if no fragment of that type is attached, or if more than one is.
     */
    private inline fun <reified T> RTActivity.screen() = supportFragmentManager.fragments.filterIsInstance<T>().single()

    @Test
    fun anEpisodeFromTheShowPageOpensThePlayerWithItsDetailWhoseShareWorks() {
        app.signIn("penny", "premium-pass-333")
        val shell = startShell(showPage)
        shell.tap("Landfall")
        val video = shell.screen<VideoFragment>()
        val player = shell.screen<PlayerFragment>()
        val detail = shell.screen<VODItemDetailFragment>()
        assertEquals("S1:E1 - Landfall", detail.requireView().findViewById<TextView>(R.id.episode_title).text.toString())

        val header = video.requireView()
        header.findViewById<View>(R.id.share_action).performClick()
        // The share action starts a chooser that wraps the real share intent in EXTRA_INTENT.
        val share = shadowOf(shell).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertTrue(share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/watch/red-harbor-s1e1"))
    }

    @Test
    fun theEpisodePlaysByTheClockAPremiumSeekIsNotHeldAndThePositionLeftAtResumesOnReopening() {
        app.signIn("penny", "premium-pass-333")
        val shell = startShell(showPage)
        shell.tap("Landfall")
        val player = shell.player()
        // Playing, its heartbeat counts the seconds.
        settle { player.isPlaying && player.durationLong > 0 && ShadowLog.getLogsForTag("HeartbeatManager").any { it.msg.startsWith("startHeartbeat()") } }
        // 1,320,000 ms is a 1320 s episode.
        assertEquals(1_320_000L, player.durationLong)
        assertTrue(player.list.single().sourceCollections.values.single().sources.single().url.endsWith("/media/red-harbor-s1e1.mp4"))
        // The 30th second of play tracks a heartbeat with the member's uuid and the position.
        play(30)
        fun beats() = ShadowLog.getLogsForTag("AnalyticsManager").map { it.msg }.filter { it.startsWith("Video Heartbeat:") }
        settle { beats().isNotEmpty() }
        val beat = beats().single()
        // After 30 s of play the heartbeat reports position=30, tagged with the episode's content
        // id and the member's uuid.
        assertTrue(beat, "label=video_heartbeat, content_id=$landfall" in beat && "position=30," in beat && "user_uuid=6a1c1f0e-0000-4000-8000-000000000003" in beat)
        play(30)
        // 30 s, then 30 s more, puts the position at 60 s.
        assertEquals(60L, player.currentPositionLong / 1000)
        // A member seeks past the mid-roll freely.
        player.seekTo(900_000)
        play(2)
        // From 900 s plus 2 s of play the position is 902 s; no ad held it back.
        assertEquals(902L, player.currentPositionLong / 1000)

        // Leaving the episode saves the position (WatchTimeWorker posts it); opening it again resumes there.
        shell.onBackPressed()
        // Waits until the worker has posted the position; the server returns it as the quoted
        // string "902".
        settle { "\"902\"" in server("api/v1/my/played_positions/mget/$landfall") }
        shell.tap("Landfall")
        val again = shell.player()
        // Reopening starts the player at the saved 902 s or later.
        settle { again.currentPositionLong >= 902_000 }
        assertEquals(902L, again.currentPositionLong / 1000)
    }

    @Test
    fun withAutoPlayTheFinishedEpisodeGoesOnToTheNextOne() {
        app.signIn("penny", "premium-pass-333")
        val shell = startShell(showPage)
        shell.tap("Landfall")
        val player = shell.player()
        settle { player.isPlaying && player.durationLong > 0 }
        // 1,315,000 ms is 5 s before the 1320 s end, so 6 s of play runs past the end.
        player.seekTo(1_315_000)
        play(6)
        val title = shell.screen<VODItemDetailFragment>().requireView().findViewById<TextView>(R.id.episode_title)
        settle { title.text.toString() == "S1:E2 - Tidewater" }
        assertEquals("S1:E2 - Tidewater", title.text.toString())
        // The next episode's source is added to the end of the player's list.
        settle { player.list.lastOrNull()?.sourceCollections?.values?.single()?.sources?.single()?.url?.endsWith("/media/red-harbor-s1e2.mp4") == true }
        assertTrue(player.isPlaying)
    }

    @Test
    fun theDetailsWatchlistAndLikeTogglesShowTheServersStateAndChangeIt() {
        app.signIn("penny", "premium-pass-333")
        val shell = startShell(showPage)
        shell.tap("Landfall")
        val listed = shell.findViewById<CheckBox>(R.id.watchlist_toggle)
        val liked = shell.findViewById<CheckBox>(R.id.rating_toggle)
        // Penny liked Landfall before and has not listed it.
        settle { liked.isChecked }
        assertTrue(liked.isChecked)
        assertFalse(listed.isChecked)
        val ratings = "api/v1/users/me/ratings/bulk_fetch?item_uuids[]=$landfall"
        liked.performClick()
        // Unliking removes Landfall's uuid from the server's bulk ratings answer.
        settle { landfall !in server(ratings) }
        assertFalse(landfall in server(ratings))
        listed.performClick()
        settle { landfall in server("api/v1/watchlist") }
        assertTrue(landfall in server("api/v1/watchlist"))
        assertTrue(listed.isChecked)
        listed.performClick()
        settle { landfall !in server("api/v1/watchlist") }
        assertFalse(landfall in server("api/v1/watchlist"))
    }

    @Test
    fun anEpisodeRowsMoreOptionsPutItOnTheWatchlistAndTakeItOff() {
        app.signIn("penny", "premium-pass-333")
        // Each option() uses the most recently opened shell.
        val shells = mutableListOf(startShell(showPage))
        fun option(label: String) {
            shells.last().firstEpisodeRow().findViewById<View>(R.id.more_options).performClick()
            settle()
            val sheet = shells.last().supportFragmentManager.findFragmentByTag(PromptDialog::class.java.name) as PromptDialog
            // The option row is clicked the same way tap() clicks: by climbing from its text to
            // the nearest clickable ancestor.
            var row = sheet.requireDialog().window!!.decorView.find(label)
            while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
            row!!.performClick()
        }
        // The first commit's options key their like/unlike entry on the watchlist and send it to WatchlistViewModel.
        option("Like")
        settle { landfall in server("api/v1/watchlist") }
        assertTrue(landfall in server("api/v1/watchlist"))
        // Opened again, the show page's row knows the episode is listed.
        shells += startShell(showPage)
        option("Unlike")
        settle { landfall !in server("api/v1/watchlist") }
        assertFalse(landfall in server("api/v1/watchlist"))
    }

    @Test
    fun aFreeMembersAdBreaksMarkTheSeekBarAndHoldASeekPastTheMidRollUntilTheAdHasPlayed() {
        app.signIn("freddie", "free-pass-22")
        val shell = startShell(showPage)
        shell.tap("Landfall")
        val player = shell.player()
        val seekBar = player.brightcoveMediaController.brightcoveSeekBar
        // The markers appear only once the ad breaks are known.
        settle { player.isPlaying && seekBar.markersLong.isNotEmpty() }
        // The pre-roll at the start and the mid-roll halfway through 1320 s, after the 15 s pre-roll.
        assertEquals(listOf(0L, 675_000L), seekBar.markersLong)
        play(20)
        // A seek to 1000 s jumps past the 675 s mid-roll.
        player.seekTo(1_000_000)
        settle { player.currentPositionLong < 1_000_000 }
        // The seek is held at the start of the mid-roll, 675 s.
        assertEquals(675L, player.currentPositionLong / 1000)
        // Once the 30 s ad has played, the player goes on where the member wanted.
        repeat(31) { play(1) }
        settle { player.currentPositionLong >= 1_000_000 }
        // The range allows for a second or two of play after the held seek is released.
        assertTrue(player.currentPositionLong / 1000 in 1000L..1002L)
    }

    /** Signs in, opens Landfall from the show page, plays 30 s and leaves the app as the home button does. */
    private fun leaveThePlayer(user: String, password: String): Pair<RTActivity, BaseVideoView> {
        // Picture-in-picture is turned on for the device, so only the member's plan decides
        // whether it is used.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        app.signIn(user, password)
        val shell = startShell(showPage)
        shell.tap("Landfall")
        val player = shell.player()
        settle { player.isPlaying && player.durationLong > 0 }
        play(30)
        // Signals the activity that the user is leaving, as the home button does.
        InstrumentationRegistry.getInstrumentation().callActivityOnUserLeaving(shell)
        return shell to player
    }

    @Test
    fun aFreeMemberLeavingThePlayerDoesNotGoIntoPictureInPicture() {
        assertFalse(leaveThePlayer("freddie", "free-pass-22").first.isInPictureInPictureMode)
    }

    @Test
    fun aPremiumMemberLeavingThePlayerGoesIntoPictureInPictureWhoseControlsDriveThePlayer() {
        val (shell, player) = leaveThePlayer("penny", "premium-pass-333")
        assertTrue(shell.isInPictureInPictureMode)
        // The test delivers the mode-change callback itself, so the app sets up its PiP controls.
        shell.onPictureInPictureModeChanged(true, Configuration(shell.resources.configuration))
        settle()
        val at = player.currentPositionLong
        // The PiP window's actions come back as the app's playback-control broadcast: rewind, then pause.
        app.sendBroadcast(Intent("com.zensavel.android.playback_control").putExtra("control_type", 2))
        settle { player.currentPositionLong < at }
        // Rewind moves exactly 10,000 ms back from where the player was.
        assertEquals(at - 10_000, player.currentPositionLong)
        app.sendBroadcast(Intent("com.zensavel.android.playback_control").putExtra("control_type", 1))
        // control_type 1 pauses playback.
        settle { !player.isPlaying }
        assertFalse(player.isPlaying)
    }
}
