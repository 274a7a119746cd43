package com.zensavel.android.feature.ondemand.ui

import com.zensavel.app.useBackend
import android.net.ConnectivityManager
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import app.network4.ApiRepository
import app.ondemand.coordinator.OnDemandCoordinator
import app.repository.VideoRepository
import com.brightcove.player.event.EventEmitterImpl
import com.brightcove.player.network.DownloadStatus
import com.zensavel.android.core.brightcove.corebrightcove.data.DownloadState
import com.zensavel.android.core.coremodel.model.video.extensions.asVideo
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.StubBackend

/** Offline downloads in the started app: an episode's download, its pause and resume, the downloads screen. */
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
        stopKoin()
        backend.stop()
    }

    private fun <T> await(until: () -> T?): T {
        repeat(600) {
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

    @Test
    fun aPremiumMemberDownloadsAnEpisodePausedAndResumedSeesItOnTheDownloadsScreenAndDeletesIt() {
        runBlocking {
            (app.authRepository() as OauthRepository).login3("premium@zensavel.test", "premium-pass-333").toList()
            app.accountRepository().refreshAccount().toList()
        }
        awaitValue(app.accountRepository().observeCurrentUser()) { it != null }
        val (video, episode) = runBlocking {
            val repository = VideoRepository()
            repository.fetchVideoBySelfLink("/watch/red-harbor-s1e1").data[0].asVideo() to
                repository.fetchItemBySelfLink("/watch/red-harbor-s1e1").data[0].asEpisode()
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = DownloadsFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        // The episode screen's view model and coordinator.
        val model = OnDemandViewModel.createFactory(app, EventEmitterImpl(), AppLogger).create(OnDemandViewModel::class.java)
        val coordinator = OnDemandCoordinator(WeakReference(model), WeakReference(null))
        val states = model.downloadedVideoCount

        // Offline, the download waits in the queue; paused there, it stays paused when the network is back.
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val network = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        coordinator.onDownloadClicked(episode, null, video, null, model)
        awaitValue(states) { it.video?.id == "red-harbor-s1e1" }
        model.pauseVideoDownload("red-harbor-s1e1")
        val paused = awaitValue(states) { it.status?.code == DownloadStatus.PAUSED }
        connectivity.setActiveNetworkInfo(network)

        coordinator.onDownloadClicked(episode, DownloadState(paused.video!!, DownloadStatus.PAUSED), video, null, model)
        awaitValue(states) { it.status?.code == DownloadStatus.COMPLETE }
        val stored = await { runBlocking { app.databaseComponent.getVideoByUid("red-harbor-s1e1") } }
        assertEquals(episode.uuid, stored.vodUuid)
        assertEquals("Landfall", stored.title)
        val list = screen.requireView().findViewById<RecyclerView>(com.zensavel.app.R.id.idSubmitButton)
        await { list.adapter?.itemCount?.takeIf { it == 1 } }

        model.deleteOfflineVideo("red-harbor-s1e1", episode.uuid)
        // Deleted: its offline_videos row goes.
        await { true.takeIf { runBlocking { app.databaseComponent.getVideoByUid("red-harbor-s1e1") } == null } }
    }
}
