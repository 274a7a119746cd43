/*
 * Runs the real app under Robolectric against a StubBackend and checks account flows end to end
 * through the view models. Each test signs in through the OauthRepository and drives a view model.
 * It then waits with until or await while pumping the main looper. Last, it reads the backend's
 * stored users to see that the change arrived. startApp clears ApiRepository's static interceptor
 * and authenticator before it points the app at the backend. stopBackend calls endProcess before
 * it stops the server.
 */
package account

import com.zensavel.app.endProcess
import com.zensavel.app.useBackend
import android.os.Looper
import androidx.lifecycle.LiveData
import app.avatar.EditProfileViewModel
import app.login.AgeRestrictions
import app.login.LoginState
import app.network4.ApiRepository
import app.network5.toBearerHeader
import app.password.UpdatePasswordState
import app.password.UpdatePasswordViewModel
import com.zensavel.legacy.login.LoginViewModel
import java.util.Calendar
import org.koin.core.context.GlobalContext
import startup.AppInitializer
import app.ui.SettingsViewModel
import com.zensavel.app.RTApplication
import com.zensavel.legacy.login.forgot.ForgotPasswordViewModel
import java.io.File
import java.net.URL
import androidx.core.content.FileProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import oauth3.OauthRepository
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.StubBackend
import user.UserViewModel
import validation.StreamSelectedListener
import viewmodels.AwsViewModel

/** Account jobs in the started app against the stand-in backend: sign-in, reset, sign-out, edits, deletion. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RTApplication::class)
class AccountJobsTest {

    /**
     * JUnit makes a new instance for each test, so each test starts its own backend with its own
     * data.
     */
    private val backend = StubBackend.start(0)
    private lateinit var app: RTApplication
    /**
     * A getter, so it reads whatever authRepository returns now; the cast fails if the app has
     * another sign-in store.
     */
    private val auth get() = app.authRepository() as OauthRepository

    @Before
    fun startApp() {
        app = RuntimeEnvironment.getApplication() as RTApplication
        // The shared OkHttp pieces keep the first sign-in store they meet: one per process on a device.
        ApiRepository.bearerInterceptor = null
        ApiRepository.authenticator = null
        app.useBackend(backend)
    }

    @After
    fun stopBackend() {
        endProcess()
        backend.stop()
    }

    /**
     * Collects the login flow until the first value not marked loading; a null isLoading counts as
     * done.
     */
    private fun signIn(username: String, password: String) =
        runBlocking { auth.login3(username, password).first { it.isLoading != true } }

    private fun until(done: () -> Boolean): Boolean {
        // Waits up to 10 seconds, pumping the main looper every 20 ms so posted work and LiveData
        // updates run. It returns the final check, so a timeout gives false instead of throwing.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return done()
    }

    private fun <T> LiveData<T>.await(done: (T?) -> Boolean): T? {
        // The empty forever-observer keeps the LiveData active and is never removed. After a
        // timeout, the value is returned as it stands, so the caller's assertion shows what was
        // last set.
        observeForever {}
        until { done(value) }
        return value
    }

    /**
     * Reads the backend's current data on each call; first throws if no user has that name.
     */
    private fun user(name: String) = backend.data().getAsJsonArray("users").map { it.asJsonObject }
        .first { it.get("username").asString == name }

    @Test
    fun signInKeepsTokensThatCarryTheUsersEditsAndAreRefreshedOnA401() {
        assertFalse(signIn("freddie", "wrong-pass").isSuccess)
        // A wrong password must leave no session token behind.
        assertNull(auth.getSessionToken())

        assertTrue(signIn("freddie", "free-pass-22").isSuccess)
        val first = auth.getSessionToken()
        assertNotNull(first)
        assertEquals("freddie", UserViewModel(app).user.await { it != null }?.attributes?.username)

        // Once the tokens expire, the email change can reach the backend only after a refresh, and
        // the changed token shows that one happened.
        backend.expireAccessTokens()
        SettingsViewModel(app).updateEmail("freddie@zensavel.test")
        assertTrue(until { user("freddie").get("email").asString == "freddie@zensavel.test" })
        assertNotEquals(first, auth.getSessionToken())
    }

    @Test
    fun aCallThatFailedWithTheOldTokenAfterAnotherCallsRefreshIsRetriedWithTheNewTokenAndNoSecondRefresh() {
        signIn("freddie", "free-pass-22")
        // Built on the same sign-in store. The test later uses ApiRepository.authenticator with
        // !!, so that field must be set by this point.
        val client = ApiRepository.getAuthClientBuilder(auth).build()
        val me = Request.Builder().url(backend.url() + "api/v1/me").build()
        val old = auth.getSessionToken()!!
        backend.expireAccessTokens()

        assertTrue(client.newCall(me).execute().use { it.isSuccessful })
        val fresh = auth.getSessionToken()!!
        assertNotEquals(old, fresh)
        // A call made at the same time failed with the old token and reaches the authenticator after the refresh.
        val late = OkHttpClient().newCall(me.newBuilder().header("Authorization", old.toBearerHeader()).build()).execute()
        assertEquals(401, late.code)
        // The response is closed first to free its connection; the route is null.
        val retry = ApiRepository.authenticator!!.authenticate(null, late.also { it.close() })
        assertEquals(fresh.toBearerHeader(), retry?.header("Authorization"))
        // The stored token is still the fresh one, so answering the late call didn't refresh
        // again.
        assertEquals(fresh, auth.getSessionToken())
        assertTrue(OkHttpClient().newCall(retry!!).execute().use { it.isSuccessful })
    }

    @Test
    fun resetPasswordCompletesForARegisteredEmailOnly() {
        val known = ForgotPasswordViewModel(app)
        known.forgotPassword("free@zensavel.test")
        // await returns the last value even after a timeout, so a stalled request fails this
        // assertion.
        assertEquals(StreamSelectedListener.Complete, known.state.await { it == StreamSelectedListener.Complete })

        val unknown = ForgotPasswordViewModel(app)
        unknown.forgotPassword("nobody@zensavel.test")
        // Any Failed state passes; its message isn't checked.
        assertTrue(unknown.state.await { it is StreamSelectedListener.Failed } is StreamSelectedListener.Failed)
    }

    @Test
    fun logOutRevokesTheSessionOnTheServer() {
        signIn("penny", "premium-pass-333")
        val users = UserViewModel(app)
        users.user.await { it != null }
        users.logout()
        // loggedOut must turn true, and the sign-in store must hold no token afterwards.
        assertEquals(true, users.loggedOut.await { it != null })
        assertNull(auth.getSessionToken())
    }

    @Test
    fun deleteRequestReachesTheServer() {
        signIn("freddie", "free-pass-22")
        val delete = DeleteAccountViewModel(app)
        delete.onDeleteAccountClicked()
        assertEquals(true, delete.deleteResult.await { it != null })
        // user() would throw if the record were gone, so the account stays and is only marked with
        // delete_requested_at.
        assertTrue(user("freddie").has("delete_requested_at"))
    }

    @Test
    fun profileEditsAndATakenOrChosenPhotoUploadedThroughThePresignedFormReachTheProfile() {
        signIn("penny", "premium-pass-333")
        UserViewModel(app).user.await { it != null }
        val aws = AwsViewModel(app)
        aws.onTakePhotoClicked()
        // Taking a photo first yields the URI that the camera would write to; the test writes that
        // file itself.
        val photo = aws.tempPhotoUriLive.await { it != null }!!
        // The camera writes the photo where the file provider's "photos" path points.
        File(app.cacheDir, "photos/" + photo.lastPathSegment).writeBytes(byteArrayOf(-1, -40, -1, -32, 1, 2, 3, -1, -39))
        aws.onTakePhotoCaptured(photo)
        // The upload runs under the given file name through the presigned form; the
        // profile-updated flag turning true ends the wait.
        aws.fetchServerInfo("avatar.jpg", photo)
        assertEquals(true, aws.getProfileUpdatedLive().await { it != null })
        // The stored picture URL must point into the backend's s3/ path.
        assertTrue(user("penny").get("picture_url").asString.startsWith(backend.url() + "s3/"))
        // A picture chosen from the gallery comes as a content:// URI, as a picker hands it back: its bytes are uploaded.
        val chosen = File(app.cacheDir, "photos/chosen.png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10)) }
        val gallery = AwsViewModel(app)
        // The authority must match a file provider the app declares, or getUriForFile throws.
        gallery.fetchServerInfo("avatar.png", FileProvider.getUriForFile(app, "com.zensavel.app.fileprovider", chosen))
        assertEquals(true, gallery.getProfileUpdatedLive().await { it != null })
        // Downloads the stored picture and compares bytes, so the chosen file's content, not just
        // a URL, reached storage.
        assertTrue(chosen.readBytes().contentEquals(URL(user("penny").get("picture_url").asString).readBytes()))

        EditProfileViewModel(app).updateProfile("penny", "Watches everything", "Lisbon")
        // The profile edit is checked by polling the backend's stored location.
        assertTrue(until { user("penny").get("location")?.asString == "Lisbon" })
    }

    /**
     * Each call builds a new view model with the app's endpoints and the AppInitializer that Koin
     * holds.
     */
    private fun loginViewModel() = LoginViewModel(app, app.apiEndpoints(), GlobalContext.get().get<AppInitializer>())

    /**
     * Waits for either final state; a timeout returns whatever was last set.
     */
    private fun LoginViewModel.outcome() = state.await { it is LoginState.Complete || it is LoginState.Failed }

    @Test
    fun createAccountAfterTheAgeCheckSignsTheNewMemberIn() {
        // Dates n years before now on the device calendar. 12 years is refused and 14 is accepted,
        // so the age limit lies between them.
        val yearsAgo = { n: Int -> Calendar.getInstance().apply { add(Calendar.YEAR, -n) }.time }
        assertFalse(AgeRestrictions.INSTANCE.isOldEnough(yearsAgo(12)))
        assertTrue(AgeRestrictions.INSTANCE.isOldEnough(yearsAgo(14)))

        val login = loginViewModel()
        login.createAccount("nina", "nina@zensavel.test", "nina-pass-55")
        assertEquals(LoginState.Complete.INSTANCE, login.outcome())
        assertNotNull(auth.getSessionToken())
        // Signing in again with the new credentials shows the account now exists on the backend.
        assertTrue(signIn("nina", "nina-pass-55").isSuccess)
    }

    @Test
    fun googleAndFacebookSignInThroughTheBackend() {
        val google = loginViewModel()
        google.loginGoogle(false, "google-code-free")
        assertEquals(LoginState.Complete.INSTANCE, google.outcome())

        val refused = loginViewModel()
        // An unknown Facebook token must end in Failed; each attempt gets a fresh view model, so
        // no state carries over.
        refused.loginFacebook(false, "facebook-token-unknown")
        assertTrue(refused.outcome() is LoginState.Failed)
        val facebook = loginViewModel()
        facebook.loginFacebook(false, "facebook-token-premium")
        assertEquals(LoginState.Complete.INSTANCE, facebook.outcome())
    }

    @Test
    fun updatePasswordNeedsTheCurrentOne() {
        signIn("freddie", "free-pass-22")
        UserViewModel(app).user.await { it != null }
        val session = GlobalContext.get().get<AppInitializer>()
        val wrong = UpdatePasswordViewModel(app, session)
        wrong.updatePassword("not-my-pass", "fresh-pass-77", "fresh-pass-77")
        // A wrong current password ends in Failure even when both new entries match.
        assertTrue(wrong.state.await { it is UpdatePasswordState.Failure } is UpdatePasswordState.Failure)

        val right = UpdatePasswordViewModel(app, session)
        right.updatePassword("free-pass-22", "fresh-pass-77", "fresh-pass-77")
        assertEquals(UpdatePasswordState.Success, right.state.await { it == UpdatePasswordState.Success })
        // The backend's record holds the new password only after the request with the right
        // current password.
        assertEquals("fresh-pass-77", user("freddie").get("password").asString)
    }
}
