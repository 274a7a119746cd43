/*
 * Drives the app from its main shell for three cases: a free member opening a members-only
 * episode, the secret menu of a show page, and the version row of settings. Each test gets its own
 * StubBackend, and the app is pointed at it when the test instance is built. Robolectric only
 * records started activities, so the tests read the next started intent and, where they go on,
 * build that activity themselves. stop ends the app's process-wide state before it stops the
 * backend.
 */
package com.zensavel.app

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.billing2.BillingPlansCache
import app.item.IdRes
import com.zensavel.legacy.R
import com.zensavel.legacy.easteregg.EasterEggActivity
import com.zensavel.legacy.login.LoginActivity
import com.zensavel.legacy.login.SubscribeFragment
import com.zensavel.legacy.prefs.ui.SettingsActivity
import com.zensavel.legacy.show.ShowFragment
import com.zensavel.soundboard.EricSoundboardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.StubBackend

/** Membership and extras from the shell: the subscribe screen for members-only episodes, the soundboard, the easter egg. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RTApplication::class)
class ExtrasFromShellTest {

    private val backend = StubBackend.start(0)
    private val app = (RuntimeEnvironment.getApplication() as RTApplication).apply { useBackend(backend) }

    @After
    fun stop() {
        // endProcess clears Koin, the shared OkHttp pieces, WorkManager and the database holders,
        // so the next test starts empty.
        endProcess()
        backend.stop()
    }

    @Test
    fun aFreeMemberOpeningAMembersOnlyEpisodeGetsTheSubscribeScreenWhichFetchesThePlans() {
        app.signIn("freddie", "free-pass-22")
        val shell = startShell(Intent(Intent.ACTION_VIEW, Uri.parse("rt://series/speedrun-stories")))
        shell.firstEpisodeRow().performClick()
        settle()
        val subscribe = shadowOf(shell).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, subscribe.component!!.className)

        // The recorded intent starts LoginActivity here, set up through resume.
        val login = Robolectric.buildActivity(LoginActivity::class.java, subscribe).setup().get()
        // Waits up to 15 s for the subscribe screen's fetch to fill the plans cache.
        settle { BillingPlansCache.getPlans().value != null }
        assertTrue(login.supportFragmentManager.fragments.any { it is SubscribeFragment })
        assertEquals(listOf("premium-monthly", "premium-yearly"), BillingPlansCache.getPlans().value?.map { it.planCode })
    }

    @Test
    fun aSecretShowsMenuInstallsAndOpensTheSoundboard() {
        // Off Topic is a title that the show page counts as secret.
        val shell = startShell(Intent(Intent.ACTION_VIEW, Uri.parse("rt://series/off-topic")))
        settle { shell.shown is ShowFragment }
        val menu = (shell.shown as ShowFragment).requireView().findViewById<androidx.appcompat.widget.Toolbar>(IdRes.core_toolbar).menu
        // single fails the test unless exactly one menu item is titled Secrets.
        val secrets = (0 until menu.size()).map { menu.getItem(it) }.single { it.title == "Secrets" }
        (secrets as androidx.appcompat.view.menu.MenuItemImpl).invoke()
        settle()
        assertEquals(EricSoundboardActivity::class.java.name, shadowOf(shell).nextStartedActivity.component!!.className)
    }

    @Test
    fun aLongPressOnTheVersionRowOfSettingsOpensTheEasterEgg() {
        val shell = startShell()
        shell.tab(R.id.navigation_my_stuff)
        settle { shell.findViewById<View>(R.id.row_settings) != null }
        shell.findViewById<View>(R.id.row_settings).performClick()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(shell).nextStartedActivity).setup().get()
        val rows = settings.findViewById<RecyclerView>(R.id.contentList)
        lateinit var version: View
        settle {
            // Each round scrolls to the last row so that it gets laid out. The version view exists
            // only once its row is bound, and it is kept for the long press below.
            rows.scrollToPosition(rows.adapter!!.itemCount - 1)
            settings.findViewById<View>(IdRes.version)?.also { version = it } != null
        }
        version.performLongClick()
        assertEquals(EasterEggActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }
}
