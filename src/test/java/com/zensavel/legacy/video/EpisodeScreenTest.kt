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
import kotlinx.coroutines.runBlocking
import oauth3.OauthRepository
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.StubBackend

/** Episode screen from the shell: Home's episode row opens VideoFragment (player + detail). */
@RunWith(RobolectricTestRunner::class)
@Config(application = RTApplication::class)
class EpisodeScreenTest {
    private val backend = StubBackend.start(0)
    private val app = (RuntimeEnvironment.getApplication() as RTApplication).apply { useBackend(backend) }
    private val auth get() = app.authRepository() as OauthRepository

    @After
    fun stop() { stopKoin(); backend.stop() }

    private fun signIn(user: String, password: String) {
        ApiRepository.bearerInterceptor = null
        ApiRepository.authenticator = null
        runBlocking { auth.login3(user, password).first { it.isLoading != true } }
    }

    /** The server's answer to the signed-in user. */
    private fun server(path: String, base: String = backend.url()) = OkHttpClient().newCall(Request.Builder().url(base + path)
        .header("Authorization", "Bearer ${auth.getSessionToken()}").build()).execute().body!!.string()

    private fun View.find(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }

    /** Taps the row showing the text, as the user does. */
    private fun RTActivity.tap(text: String) {
        repeat(5) { settle { window.decorView.find(text) != null } }
        var row = window.decorView.find(text)
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        row!!.performClick()
        settle()
    }

    private inline fun <reified T> RTActivity.screen() = supportFragmentManager.fragments.filterIsInstance<T>().single()

    @Test
    fun anEpisodeFromHomePlaysWithItsDetailAndTheTogglesReachTheServer() {
        signIn("penny", "premium-pass-333")
        val shell = startShell()
        shell.tap("High Water")
        val video = shell.screen<VideoFragment>()
        val player = shell.screen<PlayerFragment>()
        val detail = shell.screen<VODItemDetailFragment>()
        assertEquals("S2:E3 - High Water", detail.requireView().findViewById<TextView>(R.id.episode_title).text.toString())

        val episode = java.util.UUID.nameUUIDFromBytes("episode:red-harbor-s2e3".toByteArray()).toString()
        val header = video.requireView()
        header.findViewById<View>(R.id.watchlist_toggle).performClick()
        header.findViewById<View>(R.id.rating_toggle).performClick()
        val rated = "api/v1/users/me/ratings/bulk_fetch?item_uuids[]=$episode"
        settle { server("api/v1/watchlist").contains(episode) && server(rated).contains("\"rating\":\"1\"") }
        assertTrue(server("api/v1/watchlist").contains(episode))
        assertTrue(server(rated).contains("\"rating\":\"1\""))

        header.findViewById<View>(R.id.share_action).performClick()
        val share = shadowOf(shell).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertTrue(share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/watch/red-harbor-s2e3"))
    }
}
