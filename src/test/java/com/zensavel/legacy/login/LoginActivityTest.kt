/*
 * Starts LoginActivity against a local backend and follows the first launch: the splash with the
 * terms dialog, then onboarding after acceptance. On a second launch the intent is forwarded to
 * RTActivity, which shows the four tabs or, for a deep link, the show screen. A second test raises
 * the backend's minimum supported build, so the app shows an update dialog that cannot be
 * dismissed and that keeps the flow from leaving. The preferences point the app at the backend
 * before any activity starts.
 */
package com.zensavel.legacy.login

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.DialogFragment
import app.item.IdRes
import app.presentation.VersionEnforcer.UpgradeDialog
import app.login.TermsDialogFragment
import com.facebook.FacebookSdk
import com.zensavel.android.core.corepreferences.data.DebugPrefKeys
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zensavel.app.RTActivity
import com.zensavel.app.settle
import com.zensavel.legacy.home.HomeFragment
import com.zensavel.legacy.show.ShowFragment
import com.zensavel.app.RTApplication
import com.zensavel.app.StartRecorder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.backend.StubBackend

/** The start: splash with the terms, then onboarding once, then the hand-off to RTActivity; the forced update. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LoginActivityTest {

    private val backend = StubBackend.start(0)
    private val app = (RuntimeEnvironment.getApplication() as RTApplication).apply {
        // A device has an ANDROID_ID (BuildInfo reads it); Robolectric's starts empty.
        Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "test-device")
        // The debug server switch and its URL send the app's requests to this backend.
        preferences().setBoolean(DebugPrefKeys.SP_KEY_SERVER, true)
        preferences().setString(DebugPrefKeys.SP_KEY_SERVER_URL, backend.url())
        // On a device the Facebook SDK's init provider (in the manifest) does this; Robolectric starts no providers.
        FacebookSdk.sdkInitialize(this)
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * setup() runs the activity through create, start and resume before it is returned.
     */
    private fun start(intent: Intent) = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()

    @Test
    fun termsAndOnboardingShowOnceThenTheIntentIsHandedOnToTheMainActivity() {
        val link = Intent(app, LoginActivity::class.java).setAction(Intent.ACTION_VIEW)
            .setData(Uri.parse("rt://series/red-harbor")).putExtra("source", "push")

        val first = start(link)
        // Idles the main looper so posted fragment transactions and dialog shows have run before
        // the fragments are looked up.
        shadowOf(first.mainLooper).idle()
        val terms = first.supportFragmentManager.findFragmentByTag(TermsDialogFragment::class.java.name)
        assertTrue(terms is TermsDialogFragment)
        assertTrue(first.supportFragmentManager.findFragmentById(IdRes.fragmentContainer) is SplashFragment)
        StartRecorder.screen("1-splash", first.window.decorView)
        StartRecorder.screen("2-terms", (terms as DialogFragment).requireDialog().window!!.decorView, wrap = true)

        // Accepting the terms replaces the splash with onboarding.
        first.onTermsAccepted()
        shadowOf(first.mainLooper).idle()
        assertTrue(first.supportFragmentManager.findFragmentById(IdRes.fragmentContainer) is WelcomeFragment)
        StartRecorder.screen("3-onboarding", first.window.decorView)

        // Terms and onboarding are already done, so this launch hands the same intent straight on
        // and finishes.
        val second = start(link)
        val main = shadowOf(second).nextStartedActivity
        assertEquals("com.zensavel.app.RTActivity", main.component!!.className)
        assertEquals(Intent.ACTION_VIEW, main.action)
        // The action, data and extras all reach RTActivity unchanged.
        assertEquals(link.data, main.data)
        assertEquals("push", main.getStringExtra("source"))
        assertTrue(second.isFinishing)


        // A plain launch's forwarded intent starts the shell, which opens on Home.
        val shell = Robolectric.buildActivity(RTActivity::class.java, shadowOf(start(Intent(app, LoginActivity::class.java))).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = shell.findViewById<BottomNavigationView>(com.zensavel.legacy.R.id.navigation).menu
        assertEquals(listOf("Home", "Channels", "Live", "My Stuff"), (0 until tabs.size()).map { tabs.getItem(it).title.toString() })
        assertTrue(shell.supportFragmentManager.fragments.single { it.isVisible } is HomeFragment)
        StartRecorder.screen("5-home", shell.window.decorView)

        val linked = Robolectric.buildActivity(RTActivity::class.java, main).setup().get()
        // The show screen appears only after the link is resolved, so the check waits for it.
        settle { linked.supportFragmentManager.fragments.singleOrNull { it.isVisible } is ShowFragment }
        assertTrue(linked.supportFragmentManager.fragments.single { it.isVisible } is ShowFragment)
        StartRecorder.screen("6-show-from-link", linked.window.decorView)
        StartRecorder.log()
    }

    @Test
    fun aBuildBelowTheSupportedMinimumMustUpdateAndCannotLeaveTheLoginFlow() {
        // The test relies on this build being below the value; it is set before the first launch
        // reads the versions.
        backend.data().getAsJsonObject("app_versions").addProperty("android_min_build_number_supported", "5000")

        val first = start(Intent(app, LoginActivity::class.java))
        val upgrade = UpgradeDialog::class.java.name
        // Polls up to 200 rounds with 10 ms pauses, about 2 seconds of sleep at most, until the
        // update dialog is attached; after that the remaining rounds only idle the looper.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (first.supportFragmentManager.findFragmentByTag(upgrade) != null) return@repeat
            Thread.sleep(10)
        }
        val dialog = first.supportFragmentManager.findFragmentByTag(upgrade) as DialogFragment
        assertFalse(dialog.isCancelable)
        StartRecorder.screen("4-forced-update", dialog.requireDialog().window!!.decorView, wrap = true)

        // Neither accepting the terms nor asking to leave starts another activity or finishes this
        // one while the update is required.
        first.onTermsAccepted()
        first.exitLoginFlow()
        assertNull(shadowOf(first).nextStartedActivity)
        assertFalse(first.isFinishing)
    }
}
