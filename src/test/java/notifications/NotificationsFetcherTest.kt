/*
 * Signs a free member in against a stub backend and builds the notify API as the app does, with an
 * authenticating client, then runs the fetcher once. The debug server preferences point the
 * endpoints at the backend before any URL is built. The test polls the backend for up to ten
 * seconds, idling the main looper between checks, until the member's registered push tokens
 * appear. It then expects exactly this install's Firebase token.
 */
package notifications

import android.os.Looper
import app.buildinfo.BuildInfo
import app.network.endpoints.ApiEndpoints
import app.network4.ApiRepository
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.zensavel.android.core.corepreferences.data.DebugPrefKeys
import com.zensavel.legacy.api.NotificationsAPI
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import oauth3.OauthRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preferences.Preferences
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.StubBackend

/** Push token registration once a member is signed in (POST api/v2/my/fcm_instances). */
@RunWith(RobolectricTestRunner::class)
class NotificationsFetcherTest {

    private val backend = StubBackend.start(0)

    @After
    fun stopBackend() {
        backend.stop()
    }

    @Test
    fun registersThisInstallsTokenForTheSignedInMember() {
        val app = RuntimeEnvironment.getApplication()
        val preferences = Preferences(app)
        // Both preferences are set before ApiEndpoints is built, so the service URLs built below
        // resolve to this backend.
        preferences.setBoolean(DebugPrefKeys.SP_KEY_SERVER, true)
        preferences.setString(DebugPrefKeys.SP_KEY_SERVER_URL, backend.url())
        val endpoints = ApiEndpoints(preferences, BuildInfo("1.0", "1", "com.zensavel.app", "abc1", "1", "app", true, true, "id"))
        val auth = OauthRepository(app, endpoints)
        // toList collects the whole login flow, so sign-in has finished before the authenticated
        // client is built.
        runBlocking { auth.login3("free@zensavel.test", "free-pass-22").toList() }
        // Cleared so the client built below takes its interceptor and authenticator from this
        // session rather than a kept one.
        ApiRepository.bearerInterceptor = null
        ApiRepository.authenticator = null
        // As AppModules.createRetrofit builds the notify service (the app's Gson names fields with underscores).
        val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
        val notificationsApi = Retrofit.Builder().baseUrl(endpoints.serviceUrl("notify").toString())
            .client(ApiRepository.getAuthClientBuilder(auth).build())
            .addConverterFactory(GsonConverterFactory.create(gson)).build().create(NotificationsAPI::class.java)

        // The loop below waits for the backend to record the token.
        NotificationsFetcher(app, notificationsApi).fetch(null)
        val deadline = System.currentTimeMillis() + 10_000
        // Each pass sleeps 5 ms and drains the main looper so callbacks posted there can run. Once
        // the ten-second deadline passes, the assert reports whatever has arrived.
        while (backend.pushTokens("freddie").isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The expected set holds only this install's current Firebase token, so any other token
        // registered for the member fails the test.
        assertEquals(setOf(FirebaseMessaging.getInstance().token.result), backend.pushTokens("freddie"))
    }
}
