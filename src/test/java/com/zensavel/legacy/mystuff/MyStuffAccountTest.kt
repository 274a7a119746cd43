/*
 * Drives sign-in, account creation, password reset, Google and Facebook sign-in, logout and avatar
 * upload from the My Stuff tab of RTActivity against a local backend. Each test opens the shell
 * through openShell, signed in or not. signInEntry taps the entry button, stops the shell and
 * builds LoginActivity from the intent the shell started. backToShell waits for that activity to
 * finish and brings the same shell controller back. start and stop reset static state that would
 * otherwise outlive one test in the shared process: the API interceptors, the view-model factory
 * and FileProvider's roots.
 */
package com.zensavel.legacy.mystuff

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import app.network4.ApiRepository
import com.facebook.FacebookSdk
import com.zensavel.app.R
import com.zensavel.app.RTApplication
import com.zensavel.app.endProcess
import com.zensavel.app.settle
import com.zensavel.app.shown
import com.zensavel.app.RTActivity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import com.zensavel.app.signIn
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.flow.first
import oauth3.OauthRepository
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import android.app.Activity
import com.facebook.AccessToken
import com.facebook.login.LoginClient
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import org.robolectric.shadows.ShadowToast
import com.zensavel.app.tab
import com.zensavel.app.useBackend
import com.zensavel.legacy.login.LoginActivity
import com.zensavel.legacy.login.LoginFragment
import com.zensavel.legacy.login.SubscribeFragment
import com.zensavel.legacy.login.create.CreateAccountFragment
import app.ui.dialogs.BirthdayInputDialog
import app.ui.dialogs.RestrictionDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.StubBackend

/** My Stuff from the shell: signed out, its sign-in entry, the login screen, back signed in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RTApplication::class)
class MyStuffAccountTest {

    private val backend = StubBackend.start(0)
    private val app = RuntimeEnvironment.getApplication() as RTApplication

    private lateinit var shellRun: ActivityController<RTActivity>
    /**
     * Read through the controller each time, so it is the same activity before and after
     * backToShell restarts it.
     */
    private val shell get() = shellRun.get()

    @Before
    fun start() {
        // These are static fields; they are cleared so an interceptor or authenticator from an
        // earlier test does not carry over.
        ApiRepository.bearerInterceptor = null
        ApiRepository.authenticator = null
        // AndroidViewModelFactory keeps the first Application it meets (one per process on a device); each test has its own.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        clearFileProviderRoots()
        app.useBackend(backend)
        FacebookSdk.sdkInitialize(app)
    }

    /** The shell as LoginActivity hands on to it (startShell), kept as a controller to stop and restart it. */
    private fun openShell(username: String? = null, password: String = "") {
        // Signs in only when a username is given; otherwise the shell opens signed out.
        username?.let { app.signIn(it, password) }
        shellRun = Robolectric.buildActivity(RTActivity::class.java, Intent(app, RTActivity::class.java)).setup()
        settle()
        shell.tab(com.zensavel.legacy.R.id.navigation_my_stuff)
    }

    /**
     * Cast to reach getSessionToken, which checks the local session.
     */
    private val auth get() = app.authRepository() as OauthRepository

    /**
     * Reads the backend's user record by username; first throws if there is none.
     */
    private fun user(name: String) = backend.data().getAsJsonArray("users").map { it.asJsonObject }
        .first { it.get("username").asString == name }

    /** FileProvider keeps the first app's file roots (one app per process on a device); each test has its own data dir. */
    private fun clearFileProviderRoots() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()

    @After
    fun stop() {
        // Cleared again after the test, before the process ends.
        clearFileProviderRoots()
        endProcess()
        backend.stop()
    }

    /** Taps My Stuff signed out and opens its sign-in entry: the login flow (LoginActivity) over the shell. */
    private fun signInEntry(): LoginActivity {
        val entry = (shell.shown as MyStuffFragment).requireView().findViewById<Button>(R.id.personality_button)
        assertEquals("Sign up or log in", entry.text.toString())
        entry.performClick()
        // The login flow covers the shell, so it is paused and stopped as on a device;
        // backToShell's restart needs a stopped activity.
        shellRun.pause().stop()
        // The intent that the entry button started becomes the LoginActivity.
        return Robolectric.buildActivity(LoginActivity::class.java, shadowOf(shell).nextStartedActivity).setup().get().also { settle() }
    }

    /** Back from the login flow: the shell comes to the front again. */
    private fun backToShell(login: LoginActivity): MyStuffFragment {
        // The flow finishes itself after a sign-in; the shell is restarted only once it has.
        settle { login.isFinishing }
        assertTrue(login.isFinishing)
        // Restart, start, resume is the callback order for an activity coming back from stopped.
        shellRun.restart().start().resume()
        settle()
        return shell.shown as MyStuffFragment
    }

    @Test
    fun signInWithEmailFromMyStuffRefusesAWrongPasswordThenShowsTheProfile() {
        openShell()
        val flow = signInEntry()
        flow.findViewById<Button>(R.id.login_button).performClick()
        settle()
        val form = flow.supportFragmentManager.fragments.single { it is LoginFragment }.requireView()
        form.findViewById<EditText>(R.id.emailEditText).setText("penny")
        form.findViewById<EditText>(R.id.input_password).setText("wrong-pass")
        form.findViewById<Button>(R.id.loginAction).performClick()
        val password = form.findViewById<TextInputLayout>(R.id.password_group)
        // The wrong password is refused by the server, so the error shows only after the response
        // arrives.
        settle { password.error != null }
        assertEquals("The email or password you entered is incorrect.", password.error.toString())

        form.findViewById<EditText>(R.id.input_password).setText("premium-pass-333")
        form.findViewById<Button>(R.id.loginAction).performClick()
        val myStuff = backToShell(flow).requireView()
        val unseen = myStuff.findViewById<TextView>(R.id.unseen_notifications)
        // The unseen badge is the last part to show, so it marks the profile as loaded.
        settle { unseen.isShown }
        assertEquals("penny", myStuff.findViewById<TextView>(R.id.username).text.toString())
        assertEquals("premium@zensavel.test", myStuff.findViewById<TextView>(R.id.email).text.toString())
        // compoundDrawables is ordered left, top, right, bottom, so index 2 checks for a drawable
        // at the right of the username.
        assertTrue(myStuff.findViewById<TextView>(R.id.username).compoundDrawables[2] != null)
        assertEquals("1", unseen.text.toString())
        assertTrue(myStuff.findViewById<Button>(R.id.logout_button).isShown)
        assertFalse(myStuff.findViewById<Button>(R.id.personality_button).isShown)
    }

    @Test
    fun createAccountKeepsTheAgeRuleThenSignsTheNewMemberIn() {
        openShell()
        val flow = signInEntry()
        flow.findViewById<Button>(R.id.continue_with_email_button).performClick()
        settle()
        val form = flow.supportFragmentManager.fragments.single { it is CreateAccountFragment }.requireView()
        form.findViewById<EditText>(R.id.input_username).setText("nina")
        form.findViewById<EditText>(R.id.input_email).setText("nina@zensavel.test")
        form.findViewById<EditText>(R.id.input_password).setText("nina-pass-55")
        // Focusing the birthday field opens the date picker; the lambda picks 1 January of the
        // current year minus yearsAgo and confirms, so 12 in year Y picks 1 January of Y-12, an
        // age of 12 on any day of Y.
        val pickBirthday = { yearsAgo: Int ->
            form.findViewById<EditText>(R.id.input_birthday).apply { clearFocus(); requestFocus() }
            settle()
            val picker = (flow.supportFragmentManager.findFragmentByTag(BirthdayInputDialog::class.java.name) as BirthdayInputDialog).dialog as DatePickerDialog
            picker.updateDate(Calendar.getInstance().get(Calendar.YEAR) - yearsAgo, 0, 1)
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            settle()
        }
        // Too young: submitting brings up the restriction dialog instead of creating an account.
        pickBirthday(12)
        form.findViewById<Button>(R.id.submit_button).performClick()
        settle { flow.supportFragmentManager.findFragmentByTag(RestrictionDialog::class.java.name) != null }
        assertTrue(flow.supportFragmentManager.findFragmentByTag(RestrictionDialog::class.java.name) != null)

        // An age of 20 passes, and the same form is submitted again.
        pickBirthday(20)
        form.findViewById<Button>(R.id.submit_button).performClick()
        // A new member is a free one: the upsell, then back to the shell signed in.
        settle { flow.supportFragmentManager.fragments.any { it is SubscribeFragment } }
        // Back leaves the upsell and ends the flow.
        flow.onBackPressed()
        assertEquals("nina", backToShell(flow).requireView().findViewById<TextView>(R.id.username).text.toString())
    }

    @Test
    fun resetPasswordFromTheLoginScreenRefusesAnUnknownAddress() {
        openShell()
        val flow = signInEntry()
        flow.findViewById<Button>(R.id.login_button).performClick()
        settle()
        flow.findViewById<TextView>(R.id.forgot_password_button).performClick()
        settle()
        // The reset screen is the newest fragment, on top of the login form.
        val reset = flow.supportFragmentManager.fragments.last().requireView()
        val email = reset.findViewById<EditText>(R.id.input_email)
        email.setText("not-an-address")
        reset.findViewById<Button>(R.id.button_submit).performClick()
        // A malformed address is rejected on the device with a toast before any request, so no
        // wait is needed.
        assertEquals("Invalid email address", ShadowToast.getTextOfLatestToast())

        email.setText("nobody@zensavel.test")
        reset.findViewById<Button>(R.id.button_submit).performClick()
        val layout = reset.findViewById<TextInputLayout>(R.id.input_layout_email)
        settle { layout.error != null }
        // An address in the right format but with no account is refused by the server.
        assertEquals("No account uses this email address.", layout.error.toString())

        email.setText("free@zensavel.test")
        reset.findViewById<Button>(R.id.button_submit).performClick()
        settle { ShadowToast.getTextOfLatestToast() == "Check your e-mail for a link to reset your password." }
        assertEquals("Check your e-mail for a link to reset your password.", ShadowToast.getTextOfLatestToast())
        // After a successful request the flow returns to the login form.
        assertTrue(flow.supportFragmentManager.fragments.last() is LoginFragment)
    }

    @Test
    fun googleAndFacebookButtonsSignInWithTheTokensTheirScreensGive() {
        openShell()
        var flow = signInEntry()
        flow.findViewById<Button>(R.id.login_in_google_button).performClick()
        // The Google button starts an activity for a result; its intent is answered below.
        val google = shadowOf(flow).nextStartedActivityForResult
        // Google's account picker, as it answers: the signed-in account with its server auth code.
        val account = GoogleSignInAccount.zab("""{"serverAuthCode":"google-code-free","expirationTime":${Long.MAX_VALUE / 1000},"obfuscatedIdentifier":"g","grantedScopes":[]}""")
        shadowOf(flow).receiveResult(google.intent, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS))
        settle { flow.supportFragmentManager.fragments.any { it is SubscribeFragment } }
        // Freddie is a free member: the upsell, then back to the shell signed in.
        flow.onBackPressed()
        assertEquals("freddie", backToShell(flow).requireView().findViewById<TextView>(R.id.username).text.toString())

        // Logs out so the Facebook path starts signed out again.
        shell.shown.requireView().findViewById<Button>(R.id.logout_button).performClick()
        settle()
        flow = signInEntry()
        flow.findViewById<Button>(R.id.continue_with_facebook_button).performClick()
        val facebook = shadowOf(flow).nextStartedActivityForResult
        // Facebook's login screen, as it answers: the access token for the request it was given.
        val request = facebook.intent.getBundleExtra("com.facebook.LoginFragment:Request")!!.getParcelable<LoginClient.Request>("request")
        // The backend maps this token string to an existing member, whose username is asserted
        // below; the nulls leave the optional fields unset.
        val token = AccessToken("facebook-token-premium", FacebookSdk.getApplicationId(), "10150000000000003", listOf("email"), null, null, null, null, null, null)
        shadowOf(flow).receiveResult(facebook.intent, Activity.RESULT_OK,
            Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, token)))
        assertEquals("penny", backToShell(flow).requireView().findViewById<TextView>(R.id.username).text.toString())
    }

    @Test
    fun logOutFromMyStuffRevokesTheSessionOnTheServer() {
        openShell("penny", "premium-pass-333")
        val myStuff = shell.shown.requireView()
        val logout = myStuff.findViewById<Button>(R.id.logout_button)
        settle { logout.isShown }
        // Kept before logout so it can be tried against the server afterwards.
        val token = auth.getSessionToken()
        logout.performClick()
        val entry = myStuff.findViewById<Button>(R.id.personality_button)
        // Waits for both the screen and the local session to clear.
        settle { entry.isShown && auth.getSessionToken() == null }
        assertTrue(entry.isShown)
        assertFalse(logout.isShown)
        val me = URL(backend.url() + "api/v1/me").openConnection() as HttpURLConnection
        me.setRequestProperty("Authorization", "Bearer $token")
        // A 401 for the old token shows the server revoked the session, not just that the app
        // forgot it.
        assertEquals(401, me.responseCode)
    }

    @Test
    fun changeAvatarFromMyStuffUploadsTheTakenPhotoToTheProfile() {
        openShell("penny", "premium-pass-333")
        shell.shown.requireView().findViewById<View>(R.id.row_edit_profile).performClick()
        settle()
        val editor = shell.shown.requireView()
        editor.findViewById<View>(R.id.edit_profile_take_photo).performClick()
        // The editor starts the camera asynchronously, so the check waits for that intent.
        settle { shadowOf(shell).peekNextStartedActivityForResult()?.intent?.action == MediaStore.ACTION_IMAGE_CAPTURE }
        val camera = shadowOf(shell).nextStartedActivityForResult
        // The camera is told to write its photo to this content Uri.
        val photo = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The camera writes the photo where the file provider's "photos" path points.
        File(app.cacheDir, "photos/" + photo.lastPathSegment).writeBytes(byteArrayOf(-1, -40, -1, -32, 1, 2, 3, -1, -39))
        shadowOf(shell).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
        editor.findViewById<View>(R.id.edit_profile_save).performClick()
        // The backend's user record gets a picture_url under its s3/ path once the upload and the
        // profile save have gone through.
        settle { user("penny").get("picture_url")?.asString?.startsWith(backend.url() + "s3/") == true }
        assertTrue(user("penny").get("picture_url").asString.startsWith(backend.url() + "s3/"))
    }
}
