package com.zensavel.android.feature.ondemand.ui

import com.zensavel.app.useBackend
import android.net.ConnectivityManager
import android.os.Looper
import android.content.Intent
import android.net.Uri
import android.view.View
import app.item.IdRes
import com.zensavel.app.RTActivity
import com.zensavel.app.endProcess
import com.zensavel.app.settle
import com.zensavel.app.shown
import com.zensavel.app.startShell
import com.zensavel.app.tab
import com.zensavel.legacy.R
import com.zensavel.legacy.login.LoginActivity
import com.zensavel.legacy.offline.OfflineHomeFragment
import com.zensavel.legacy.show.SeasonsFragment
import com.zensavel.legacy.show.ShowFragment
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import app.network4.ApiRepository
import app.ondemand.coordinator.OnDemandCoordinator
import app.repository.VideoRepository
import com.brightcove.player.event.EventEmitterImpl
import com.brightcove.player.network.DownloadStatus
import com.zensavel.android.core.brightcove.corebrightcove.data.DownloadState
import com.zensavel.android.core.coremodel.model.vod.episode.extensions.asEpisode
import com.zensavel.android.feature.ondemand.ui.downloads.DownloadsFragment
import com.zensavel.app.RTApplication
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import logging.AppLogger
import oauth3.OauthRepository
import org.junit.After
import org.junit.Assert.assertEquals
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

/** Offline downloads from the shell: an episode's download from its show page, its pause and resume, the downloads screen, the premium gate, the offline home. */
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

    private fun <T> await(until: () -> T?): T {
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idle()
            until()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("never came")
    }

    private fun <T> awaitValue(data: LiveData<T>, until: (T) -> Boolean): T {
        data.observeForever { }
        return await { data.value?.takeIf(until) }
    }

    private fun signIn(login: String, password: String) {
        runBlocking {
            (app.authRepository() as OauthRepository).login3(login, password).toList()
            app.accountRepository().refreshAccount().toList()
        }
        awaitValue(app.accountRepository().observeCurrentUser()) { it != null }
    }

    /** The show page's first episode row, as the shell opens it from a series link. */
    private fun firstEpisodeRow(shell: RTActivity): View {
        val seasons = await { (shell.shown as? ShowFragment)?.childFragmentManager?.fragments?.filterIsInstance<SeasonsFragment>()?.firstOrNull()?.view }
        val rows = seasons.findViewById<RecyclerView>(R.id.list_swipe_data)
        return await { rows.findViewHolderForAdapterPosition(0)?.itemView }
    }

    @Test
    fun aPremiumMemberDownloadsAnEpisodeFromItsShowPagePausedAndResumedFindsItUnderMyStuffAndDeletesIt() {
        signIn("premium@zensavel.test", "premium-pass-333")
        val shell = startShell(Intent(Intent.ACTION_VIEW, Uri.parse("rt://series/red-harbor")))
        val row = firstEpisodeRow(shell)
        // The download's state as the app's own view models see it.
        val model = OnDemandViewModel.createFactory(app, EventEmitterImpl(), AppLogger).create(OnDemandViewModel::class.java)
        val states = model.downloadedVideoCount

        // Offline, the download waits in the queue; paused there, it stays paused when the network is back.
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val network = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        row.findViewById<View>(IdRes.downloadStatic).performClick()
        awaitValue(states) { it.video?.id == "red-harbor-s1e1" }
        model.pauseVideoDownload("red-harbor-s1e1")
        val paused = awaitValue(states) { it.status?.code == DownloadStatus.PAUSED }
        connectivity.setActiveNetworkInfo(network)

        val episode = runBlocking { VideoRepository().fetchItemBySelfLink("/watch/red-harbor-s1e1").data[0].asEpisode() }
        OnDemandCoordinator(WeakReference(model), WeakReference(null)).onDownloadClicked(episode, DownloadState(paused.video!!, DownloadStatus.PAUSED), null, null, model)
        awaitValue(states) { it.status?.code == DownloadStatus.COMPLETE }
        val stored = await { runBlocking { app.databaseComponent.getVideoByUid("red-harbor-s1e1") } }
        assertEquals(episode.uuid, stored.vodUuid)
        assertEquals("Landfall", stored.title)

        shell.tab(R.id.navigation_my_stuff)
        await { shell.findViewById<View>(R.id.row_downloads) }.performClick()
        settle()
        val list = shell.shown.requireView().findViewById<RecyclerView>(com.zensavel.app.R.id.idSubmitButton)
        assertTrue(shell.shown is DownloadsFragment)
        await { list.adapter?.itemCount?.takeIf { it == 1 } }

        model.deleteOfflineVideo("red-harbor-s1e1", episode.uuid)
        // Deleted: its offline_videos row goes.
        await { true.takeIf { runBlocking { app.databaseComponent.getVideoByUid("red-harbor-s1e1") } == null } }
    }

    @Test
    fun aFreeMemberIsOfferedAMembershipInsteadOfADownloadAndALostConnectionOpensTheOfflineHome() {
        signIn("freddie", "free-pass-22")
        val shell = startShell(Intent(Intent.ACTION_VIEW, Uri.parse("rt://series/red-harbor")))
        firstEpisodeRow(shell).findViewById<View>(IdRes.downloadStatic).performClick()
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
