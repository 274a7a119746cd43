package com.zensavel.android.feature.ondemand.ui

import com.zensavel.app.useBackend
import android.net.ConnectivityManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import java.time.Duration
import app.item.IdRes
import app.player2.PlayerFragment
import com.brightcove.player.view.BaseVideoView
import com.zensavel.legacy.video.episode.VideoFragment
import com.zensavel.app.await
import com.zensavel.app.endProcess
import com.zensavel.app.firstEpisodeRow
import com.zensavel.app.signIn
import com.zensavel.app.settle
import com.zensavel.app.shown
import com.zensavel.app.startShell
import com.zensavel.app.tab
import com.zensavel.legacy.R
import com.zensavel.legacy.login.LoginActivity
import com.zensavel.legacy.offline.OfflineHomeFragment
import com.zensavel.legacy.show.ShowFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import app.network4.ApiRepository
import app.repository.VideoRepository
import com.brightcove.player.event.EventEmitterImpl
import com.brightcove.player.network.DownloadStatus
import com.zensavel.android.core.coremodel.model.vod.episode.extensions.asEpisode
import com.zensavel.android.feature.ondemand.ui.downloads.DownloadsFragment
import com.zensavel.app.RTApplication
import kotlinx.coroutines.runBlocking
import logging.AppLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.StubBackend

/** Offline downloads from the shell: an episode's download from its show page, its pause and resume (also once its last byte has come), the downloads screen with offline playback and swipe to delete, the premium gate, the offline home. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RTApplication::class)
class DownloadsTest {

    private val backend = StubBackend.start(0)
    private lateinit var app: RTApplication

    @Before
    fun pointTheAppAtTheBackend() {
        app = RuntimeEnvironment.getApplication() as RTApplication
        app.useBackend(backend)
        // As on a device: the app runs in its own process, where the manifest's startup provider starts WorkManager.
        app.applicationInfo.processName = app.packageName
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.zensavel.app.androidx-startup")
        // The bearer interceptor is kept from the first session that asks for one: start from this one.
        ApiRepository.bearerInterceptor = null
        ApiRepository.authenticator = null
    }

    @After
    fun stop() {
        endProcess()
        backend.stop()
    }

    @Test
    fun aPremiumMemberDownloadsAnEpisodePausesAndResumesItPlaysItFromMyStuffDownloadsAndSwipesItAway() {
        app.signIn("penny", "premium-pass-333")
        val shell = startShell(Intent(Intent.ACTION_VIEW, Uri.parse("rt://series/red-harbor")))
        val row = shell.firstEpisodeRow()
        // The download's state as the app's own view models see it.
        val model = OnDemandViewModel.createFactory(app, EventEmitterImpl(), AppLogger).create(OnDemandViewModel::class.java)
        val states = model.downloadedVideoCount

        // Offline, the download waits in the queue; paused there, it stays paused when the network is back.
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val network = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        row.findViewById<View>(IdRes.downloadStatic).performClick()
        await(states) { it.video?.id == "red-harbor-s1e1" }
        model.pauseVideoDownload("red-harbor-s1e1")
        await(states) { it.status?.code == DownloadStatus.PAUSED }
        connectivity.setActiveNetworkInfo(network)

        // A paused download's tap resumes it (the row as it shows now).
        settle()
        shell.firstEpisodeRow().findViewById<View>(IdRes.downloadStatic).performClick()
        // Paused again once its last byte is written, before the main thread hears of it: the next resume completes it.
        val partial = java.io.File(app.filesDir, "brightcove-offline/" + states.value!!.video!!.properties["download_id"])
        val main = shadowOf(Looper.getMainLooper())
        repeat(3000) { if (partial.length() < 256 * 1024) if (main.isIdle) Thread.sleep(5) else main.runOneTask() }
        assertEquals(256 * 1024L, partial.length())
        model.pauseVideoDownload("red-harbor-s1e1")
        settle()
        assertEquals(DownloadStatus.PAUSED, states.value!!.status?.code)
        shell.firstEpisodeRow().findViewById<View>(IdRes.downloadStatic).performClick()
        await(states) { it.status?.code == DownloadStatus.COMPLETE }
        val file = states.value!!.video!!.sourceCollections.values.single().sources.single().url
        settle { runBlocking { app.databaseComponent.getVideoByUid("red-harbor-s1e1") } != null }
        val stored = runBlocking { app.databaseComponent.getVideoByUid("red-harbor-s1e1") }!!
        val episode = runBlocking { VideoRepository().fetchItemBySelfLink("/watch/red-harbor-s1e1").data[0].asEpisode() }
        assertEquals(episode.uuid, stored.vodUuid)
        assertEquals("Landfall", stored.title)

        shell.tab(R.id.navigation_my_stuff)
        shell.findViewById<View>(R.id.row_downloads).performClick()
        settle()
        assertTrue(shell.shown is DownloadsFragment)
        fun list() = shell.shown.requireView().findViewById<RecyclerView>(com.zensavel.app.R.id.idSubmitButton)
        settle { list().findViewHolderForAdapterPosition(0) != null }
        assertEquals(1, list().adapter!!.itemCount)

        // Its row plays the downloaded file, offline only.
        list().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle { shell.supportFragmentManager.fragments.any { it is VideoFragment } }
        assertTrue(shell.supportFragmentManager.fragments.filterIsInstance<VideoFragment>().single().isOfflineOnly())
        val player = shell.supportFragmentManager.fragments.filterIsInstance<PlayerFragment>().single().requireView() as BaseVideoView
        settle { player.isPlaying }
        assertTrue(file.startsWith("file:"))
        assertEquals(file, player.list.single().sourceCollections.values.single().sources.single().url)

        // Back on the downloads screen, a swipe to the start deletes it: its offline_videos row goes.
        @Suppress("DEPRECATION") shell.onBackPressed()
        settle { shell.shown is DownloadsFragment && list().findViewHolderForAdapterPosition(0) != null }
        swipeToStart(list(), list().findViewHolderForAdapterPosition(0)!!.itemView)
        settle { runBlocking { app.databaseComponent.getVideoByUid("red-harbor-s1e1") } == null }
        assertNull(runBlocking { app.databaseComponent.getVideoByUid("red-harbor-s1e1") })
        assertEquals(0, list().adapter!!.itemCount)
        assertFalse(java.io.File(java.net.URI(file)).exists())
    }

    /** Drags the row from its end to the list's start, as a finger does. */
    private fun swipeToStart(list: RecyclerView, row: View) {
        val y = row.top + row.height / 2f
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        touch(MotionEvent.ACTION_DOWN, list.width - 1f)
        for (x in list.width - 20 downTo 0 step 20) touch(MotionEvent.ACTION_MOVE, x.toFloat())
        touch(MotionEvent.ACTION_UP, 0f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun aFreeMemberIsOfferedAMembershipInsteadOfADownloadAndALostConnectionOpensTheOfflineHome() {
        app.signIn("freddie", "free-pass-22")
        val shell = startShell(Intent(Intent.ACTION_VIEW, Uri.parse("rt://series/red-harbor")))
        shell.firstEpisodeRow().findViewById<View>(IdRes.downloadStatic).performClick()
        settle()
        assertEquals(LoginActivity::class.java.name, shadowOf(shell).nextStartedActivity.component!!.className)
        assertNull(runBlocking { app.databaseComponent.getVideoByUid("red-harbor-s1e1") })

        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val network = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        @Suppress("DEPRECATION")
        fun changeNetwork() = app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        connectivity.setActiveNetworkInfo(null)
        changeNetwork()
        settle { shell.shown is OfflineHomeFragment }
        assertTrue(shell.shown is OfflineHomeFragment)
        shell.shown.requireView().findViewById<View>(IdRes.t2).performClick()
        settle()
        assertTrue(shell.shown is DownloadsFragment)

        // Back on the offline home, the network's return closes it.
        @Suppress("DEPRECATION") shell.onBackPressed()
        settle { shell.shown is OfflineHomeFragment }
        assertTrue("${shell.shown}", shell.shown is OfflineHomeFragment)
        connectivity.setActiveNetworkInfo(network)
        changeNetwork()
        settle { shell.shown is ShowFragment }
        assertTrue("${shell.shown}", shell.shown is ShowFragment)
    }
}
