/*
 * Drives the settings screens end to end under Robolectric against a stub backend. Each test signs
 * a user in, opens SettingsActivity through My Stuff's account row in the shell, then finds rows
 * by their visible title and clicks them as a user would. Results are checked either in the device
 * preferences or in the backend's JSON user records, read back through user(). settle waits for
 * the asynchronous request to reach the server before asserting. start() clears static state left
 * by an earlier test before anything talks to the backend, and stop() ends the process state and
 * the backend after each test.
 */
package com.zensavel.legacy.prefs.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.network4.ApiRepository
import app.resources.ids.ScreenIds
import com.google.android.material.textfield.TextInputLayout
import com.zensavel.android.core.coreui.ui.personality.PersonalityView
import com.zensavel.app.R
import com.zensavel.app.RTApplication
import com.zensavel.app.endProcess
import com.zensavel.app.settle
import com.zensavel.app.shown
import com.zensavel.app.signIn
import com.zensavel.app.startShell
import com.zensavel.app.tab
import com.zensavel.app.useBackend
import com.zensavel.legacy.prefs.ui.fragment.DebugRTSettingsFragment
import kotlinx.coroutines.flow.first
import oauth3.OauthRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import stubs.backend.StubBackend

/** Settings from the shell: My Stuff's account row opens SettingsActivity; its rows and screens against the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RTApplication::class)
class SettingsFromMyStuffTest {

    /**
     * Port 0 makes the stub backend pick a free port, so each test instance gets its own server.
     */
    private val backend = StubBackend.start(0)
    private val app = RuntimeEnvironment.getApplication() as RTApplication
    /**
     * A getter, so each read asks the application again and picks up whatever repository the
     * current session holds.
     */
    private val auth get() = app.authRepository() as OauthRepository

    @Before
    fun start() {
        // These are static, so they outlive a single test in the same JVM; clearing them makes
        // each test start as a guest.
        ApiRepository.bearerInterceptor = null
        ApiRepository.authenticator = null
        // AndroidViewModelFactory keeps the first Application it meets (one per process on a device); each test has its own.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        app.useBackend(backend)
    }

    @After
    fun stop() {
        endProcess()
        backend.stop()
    }

    /**
     * Reads the backend's live data, so it sees every change the app has sent; first throws if no
     * user has that username.
     */
    private fun user(name: String) = backend.data().getAsJsonArray("users").map { it.asJsonObject }
        .first { it.get("username").asString == name }

    /** Signed in, My Stuff's account row opens the settings. */
    private fun openSettings(username: String, password: String): SettingsActivity {
        // The sign-in must come before the shell starts so the shell opens with a session.
        app.signIn(username, password)
        val shell = startShell()
        shell.tab(com.zensavel.legacy.R.id.navigation_my_stuff)
        val account = shell.shown.requireView().findViewById<View>(R.id.row_account)
        settle { account.isShown }
        account.performClick()
        // The settings activity is built from the exact intent the shell fired on the click, so it
        // gets the same extras a real launch would.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(shell).nextStartedActivity).setup().get()
        // "Update Email" is a row that only exists once the settings list has loaded, so waiting
        // for it means the screen is ready.
        settle { settings.row("Update Email") != null }
        return settings
    }

    /** The settings row with this title, the list laid out on a tall screen. */
    private fun SettingsActivity.row(title: String): View? {
        // Returns null while the list is missing, which lets settle keep polling instead of
        // failing.
        val list = findViewById<RecyclerView>(R.id.contentList) ?: return null
        // Measuring at an exact 1080 by 8000 px makes the RecyclerView create and bind rows far
        // below a normal screen, so rows lower in the list can be found; a row past 8000 px would
        // still be missed.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { row -> row.find { it is TextView && it.text.toString() == title } != null }
    }

    /**
     * Depth-first and pre-order: the view itself is tested before its children, and the first
     * match wins; null if nothing in the subtree matches.
     */
    private fun View.find(match: (View) -> Boolean): View? =
        if (match(this)) this else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(match) } }

    /**
     * The fragment currently in the container is the screen on top; the !! fails the test if no
     * screen is shown.
     */
    private val SettingsActivity.screen get() = supportFragmentManager.findFragmentById(R.id.container)!!.requireView()

    /**
     * Fires the toolbar's save action by id, as tapping the menu item would.
     */
    private fun View.save() = findViewById<Toolbar>(R.id.core_toolbar).menu.performIdentifierAction(R.id.action_save, 0)

    /** Picks a swatch in the chat colour picker and confirms it. */
    private fun pickChatColour(settings: SettingsActivity, colour: Int) {
        settings.row("Chat colour")!!.performClick()
        // The colour picker is the most recent AlertDialog Robolectric has seen open.
        val picker = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // Swatches are found by a tag equal to their colour int, so the colour passed in must be
        // one of the picker's swatches.
        picker.window!!.decorView.find { it.tag == colour }!!.performClick()
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun autoplayIsKeptOnTheDeviceAndTheChatColourReachesTheUsersPreferences() {
        val settings = openSettings("penny", "premium-pass-333")
        val autoplay = settings.row("Autoplay")!!.findViewById<SwitchCompat>(ScreenIds.quaternaryId)
        assertTrue(autoplay.isChecked)
        autoplay.performClick()
        settle()
        // The default is true, so this reads false only if the toggle actually stored false.
        assertEquals(false, app.preferences().getBoolean("auto_play", true))

        pickChatColour(settings, Color.rgb(201, 55, 63))
        // rgb(201, 55, 63) in hex is C9, 37, 3F, which is the "#C9373F" the server should hold.
        settle { user("penny").get("user_color").asString == "#C9373F" }
        assertEquals("#C9373F", user("penny").get("user_color").asString)
    }

    @Test
    fun updateEmailAndPasswordScreensRefuseWhatTheyCheckThenSave() {
        val settings = openSettings("freddie", "free-pass-22")
        settings.row("Update Email")!!.performClick()
        settle()
        var screen = settings.screen
        screen.findViewById<EditText>(R.id.prompt_title).setText("not-an-address")
        // An invalid address leaves save disabled, so nothing can be sent.
        assertFalse(screen.findViewById<Toolbar>(R.id.core_toolbar).menu.findItem(R.id.action_save).isEnabled)
        screen.findViewById<EditText>(R.id.prompt_title).setText("freddie@zensavel.test")
        screen.save()
        settle { user("freddie").get("email").asString == "freddie@zensavel.test" }
        assertEquals("freddie@zensavel.test", user("freddie").get("email").asString)

        // After the email saves, the settings list is waited on again before the next row is used.
        settle { settings.row("Password") != null }
        settings.row("Password")!!.performClick()
        settle()
        screen = settings.screen
        // Fills all three password fields; only the old password changes between tries, and the
        // new one matches its confirmation both times.
        val type = { old: String -> listOf(R.id.old_password to old, R.id.new_password to "fresh-pass-77", R.id.confirm_password to "fresh-pass-77").forEach { (id, text) -> screen.findViewById<EditText>(id).setText(text) } }
        type("not-my-pass")
        screen.save()
        val old = screen.findViewById<TextInputLayout>(R.id.old_password_layout)
        // A wrong old password shows an error on the old-password field rather than changing the
        // stored password.
        settle { old.error != null }
        assertTrue(old.error != null)
        type("free-pass-22")
        screen.save()
        settle { user("freddie").get("password").asString == "fresh-pass-77" }
        assertEquals("fresh-pass-77", user("freddie").get("password").asString)
    }

    @Test
    fun deleteAccountNeedsTheTypedConfirmationThenSignsOut() {
        val settings = openSettings("freddie", "free-pass-22")
        settings.row("Manage account")!!.performClick()
        settle()
        settings.screen.findViewById<View>(R.id.manage_account_delete_item).performClick()
        settle()
        val personality = settings.supportFragmentManager.findFragmentByTag("DeleteAccountFragment")!!.requireView()
            .findViewById<PersonalityView>(R.id.delete_account_personality)
        val confirmation = personality.find { it is EditText } as EditText
        val delete = personality.findViewById<Button>(R.id.personality_button)
        // The confirmation check is case-sensitive: lowercase "delete" keeps the button disabled,
        // and "Delete" enables it.
        confirmation.setText("delete")
        settle()
        assertFalse(delete.isEnabled)
        confirmation.setText("Delete")
        settle { delete.isEnabled }
        delete.performClick()
        // Deleting finishes the settings activity, so waiting for isFinishing waits for the whole
        // flow to end.
        settle { settings.isFinishing }
        assertTrue(user("freddie").has("delete_requested_at"))
        assertTrue(settings.isFinishing)
        // A null session token means the app has signed the user out.
        assertEquals(null, auth.getSessionToken())
    }

    @Test
    fun debugSettingsRevokeTheAccessTokenAndTheNextRequestIsRefreshed() {
        val settings = openSettings("penny", "premium-pass-333")
        // A production build's version row takes no tap (VersionViewHolder); this is the push that tap makes.
        settings.pushFragment(DebugRTSettingsFragment.newInstance(), false)
        settle { settings.row("Revoke access token") != null }
        settings.row("Revoke access token")!!.performClick()
        // Revoking swaps the stored session token for the literal "revoked", which the server will
        // not accept.
        settle { auth.getSessionToken() == "revoked" }
        assertEquals("Authentication revoked", ShadowToast.getTextOfLatestToast())

        // Back pops the debug screen and returns to the main settings list.
        settings.onBackPressed()
        settle { settings.row("Chat colour") != null }
        pickChatColour(settings, Color.rgb(45, 120, 230))
        settle { user("penny").get("user_color").asString == "#2D78E6" }
        assertEquals("#2D78E6", user("penny").get("user_color").asString)
        // The colour request succeeded with a revoked token, and the token has since changed,
        // which shows the app refreshed the session on its own.
        assertNotEquals("revoked", auth.getSessionToken())
    }
}
