/*
 * Checks that each kind of link the app knows, handed to the shell as a view intent, brings up its
 * own screen. A signed-in member's login step publishes two dynamic launcher shortcuts, and the
 * watchlist one is followed into the shell. A second test starts a new shell per link and records
 * the class of the visible screen it reached. That record is compared as a whole against the
 * expected map, so a failure shows every mismatch at once.
 */
package com.zensavel.legacy.deeplink

import android.content.Intent
import android.net.Uri
import com.zensavel.android.feature.ondemand.ui.downloads.DownloadsFragment
import com.zensavel.app.RTApplication
import com.zensavel.app.endProcess
import com.zensavel.app.settle
import com.zensavel.app.signIn
import com.zensavel.app.startShell
import com.zensavel.app.useBackend
import com.zensavel.legacy.channel.ChannelFragment
import com.zensavel.legacy.content.UrlFilterFragment
import com.zensavel.legacy.home.HomeFragment
import com.zensavel.legacy.live.chat.view.LiveVideoFragment
import com.zensavel.legacy.video.LiveFragment
import com.zensavel.legacy.video.episode.VideoFragment
import com.zensavel.legacy.watchlist.WatchlistContainerFragment
import kotlinx.coroutines.runBlocking
import android.content.pm.ShortcutManager
import org.koin.core.context.GlobalContext
import startup.AppInitializer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.StubBackend

/** Job 33: each kind of link DeepLinkHandler knows, handed on by LoginActivity, reaches its screen (series: LoginActivityTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = RTApplication::class)
class LinksFromLauncherTest {

    /**
     * A fresh stub backend per test instance; the app is pointed at it before the test runs.
     */
    private val backend = StubBackend.start(0)
    private val app = (RuntimeEnvironment.getApplication() as RTApplication).apply { useBackend(backend) }

    @After
    fun stop() {
        endProcess()
        backend.stop()
    }

    @Test
    fun aSignInPublishesTheLauncherShortcutsWhichOpenTheirScreens() {
        // The shell is started before sign-in, so the shortcuts come only from the login step
        // below.
        startShell()
        app.signIn("penny", "premium-pass-333")
        // As LoginViewModel does once the member is signed in.
        runBlocking { GlobalContext.get().get<AppInitializer>().logIn(app) }
        // Dynamic shortcuts are read back from the platform's shortcut service.
        val shortcuts = app.getSystemService(ShortcutManager::class.java).dynamicShortcuts
        // Compared as a set of link strings, so the order the shortcuts were published in does not
        // matter.
        assertEquals(setOf("rt://my-watchlist", "rt://downloads"), shortcuts.map { it.intent!!.data.toString() }.toSet())
        // single fails unless exactly one shortcut has the id "watchlist".
        val shell = startShell(shortcuts.single { it.id == "watchlist" }.intent!!)
        settle { shell.supportFragmentManager.fragments.any { it is WatchlistContainerFragment && it.isVisible } }
        assertEquals(true, shell.supportFragmentManager.fragments.any { it is WatchlistContainerFragment && it.isVisible })
    }

    @Test
    fun eachLinkOpensItsScreen() {
        app.signIn("penny", "premium-pass-333")
        // linkedMapOf keeps insertion order, so the links are tried and reported in the order
        // listed.
        val links = linkedMapOf(
            "rt://episode/red-harbor-s1e1" to VideoFragment::class.java,
            "rt://watch/red-harbor-s1e2" to VideoFragment::class.java,
            "rt://bonus-feature/red-harbor-bonus-2" to VideoFragment::class.java,
            "rt://channel/game-lab" to ChannelFragment::class.java,
            "rt://series?genres=gaming" to UrlFilterFragment::class.java,
            "rt://episodes?order=desc" to UrlFilterFragment::class.java,
            "rt://live" to LiveFragment::class.java,
            "rt://live/rt-tv" to LiveVideoFragment::class.java,
            "rt://downloads" to DownloadsFragment::class.java,
            "rt://my-watchlist" to WatchlistContainerFragment::class.java,
            "rt://login-as" to HomeFragment::class.java,
        )
        // Each link starts its own shell, and the reached class is recorded under the same key.
        val reached = links.mapValues { (link, screen) ->
            val shell = startShell(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            // Waits until a visible fragment of the expected class appears, or until settle gives
            // up.
            settle { shell.supportFragmentManager.fragments.any { screen.isInstance(it) && it.isVisible } }
            // Records the expected class when a visible fragment matches it. Otherwise it records
            // the first visible fragment's class, or null, so the map shows where the link
            // actually went.
            shell.supportFragmentManager.fragments.filter { it.isVisible }.map { it.javaClass }.firstOrNull { it == screen }
                ?: shell.supportFragmentManager.fragments.filter { it.isVisible }.map { it.javaClass }.firstOrNull()
        }
        // Both sides are turned into plain maps and compared by entries.
        assertEquals(links.toMap(), reached.toMap())
    }
}
