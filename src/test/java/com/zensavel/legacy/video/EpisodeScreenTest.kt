package com.zensavel.legacy.video

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.network4.ApiRepository
import app.player2.PlayerFragment
import com.zensavel.app.R
import com.zensavel.app.RTActivity
import com.zensavel.app.RTApplication
import com.zensavel.app.settle
import com.zensavel.app.startShell
import com.zensavel.app.useBackend
import com.zensavel.legacy.video.episode.VideoFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import oauth3.OauthRepository
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.net.Uri
import androidx.startup.InitializationProvider
import android.content.pm.PackageManager
import android.content.res.Configuration
import com.brightcove.player.view.BaseVideoView
import org.robolectric.Robolectric
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import stubs.backend.StubBackend

/** Episode screen from the shell: the show page's episode row opens VideoFragment (player + detail). */
@RunWith(RobolectricTestRunner::class)
@Config(application = RTApplication::class)
class EpisodeScreenTest {
    private val backend = StubBackend.start(0)
    private val app = (RuntimeEnvironment.getApplication() as RTApplication).apply { useBackend(backend) }
    private val auth get() = app.authRepository() as OauthRepository

    init {
        // As on a device: the manifest's startup provider starts WorkManager (WatchTimeWorker, AdWorker).
        app.applicationInfo.processName = app.packageName
        // A new process per test: no WorkManager kept from an earlier test's application.
        listOf("sDelegatedInstance", "sDefaultInstance").forEach { name ->
            androidx.work.impl.WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.zensavel.app.androidx-startup")
    }

    @After
    fun stop() { stopKoin(); backend.stop() }

    /** The show page, as a link to the series opens it. */
    private val showPage get() = Intent(Intent.ACTION_VIEW, Uri.parse("rt://series/red-harbor"))

    private fun signIn(user: String, password: String) {
        ApiRepository.bearerInterceptor = null
        ApiRepository.authenticator = null
        // One user after another, as after a sign-out: the account's cached user goes first.
        app.accountRepository().clearCache()
        shadowOf(Looper.getMainLooper()).idle()
        runBlocking {
            auth.login3(user, password).first { it.isLoading != true }
            app.accountRepository().refreshAccount().toList()
        }
    }

    /** The server's answer to the signed-in user. */
    private fun server(path: String, base: String = backend.url()) = OkHttpClient().newCall(Request.Builder().url(base + path)
        .header("Authorization", "Bearer ${auth.getSessionToken()}").build()).execute().body!!.string()

    private fun View.find(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }

    private fun View.lists(): List<RecyclerView> = when (this) {
        is RecyclerView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).lists() }
        else -> emptyList()
    }

    /** Taps the row showing the text, as the user does. */
    private fun RTActivity.tap(text: String) {
        settle { window.decorView.find(text) != null }
        // Rows below the screen are laid out once the list scrolls to them.
        val list = window.decorView.lists().firstOrNull()
        for (i in 0 until (list?.adapter?.itemCount ?: 0)) {
            if (window.decorView.find(text) != null) break
            list!!.scrollToPosition(i)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        var row = window.decorView.find(text)
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        row!!.performClick()
        settle()
    }

    /** Runs the player's clock on by the given seconds. */
    private fun play(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun RTActivity.player() = screen<PlayerFragment>().requireView() as BaseVideoView

    private inline fun <reified T> RTActivity.screen() = supportFragmentManager.fragments.filterIsInstance<T>().single()

    @Test
    fun anEpisodeFromTheShowPageOpensThePlayerWithItsDetailWhoseShareWorks() {
        signIn("penny", "premium-pass-333")
        val shell = startShell(showPage)
        shell.tap("Landfall")
        val video = shell.screen<VideoFragment>()
        val player = shell.screen<PlayerFragment>()
        val detail = shell.screen<VODItemDetailFragment>()
        assertEquals("S1:E1 - Landfall", detail.requireView().findViewById<TextView>(R.id.episode_title).text.toString())

        val header = video.requireView()
        header.findViewById<View>(R.id.share_action).performClick()
        val share = shadowOf(shell).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertTrue(share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/watch/red-harbor-s1e1"))
    }

    @Test
    fun theEpisodePlaysByTheClockAndAPremiumSeekIsNotHeld() {
        signIn("penny", "premium-pass-333")
        val shell = startShell(showPage)
        shell.tap("Landfall")
        val player = shell.player()
        settle { player.isPlaying && player.durationLong > 0 }
        assertEquals(1_320_000L, player.durationLong)
        assertTrue(player.list.single().sourceCollections.values.single().sources.single().url.endsWith("/media/red-harbor-s1e1.mp4"))
        play(60)
        assertEquals(60L, player.currentPositionLong / 1000)
        // A member seeks past the mid-roll freely.
        player.seekTo(900_000)
        play(2)
        assertEquals(902L, player.currentPositionLong / 1000)

    }
}
