/*
 * Calls OauthTransceiver.login2 against the stub backend and collects the whole returned flow. A
 * wrong password gives Loading first and a Failure last, carrying HTTP 400 and the server's error
 * code. The right password ends in a Success holding a refresh token. The backend is started and
 * the server settings written before each test, and the backend is stopped after it.
 */
package app.network2

import app.buildinfo.BuildInfo
import app.network.endpoints.ApiEndpoints
import com.zensavel.android.core.coreapi.data.response.ApiResponse
import com.zensavel.android.core.corepreferences.data.DebugPrefKeys
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import oauth2.OauthTransceiver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import preferences.Preferences
import stubs.backend.StubBackend

/** Sign-in through the network base: the server's answer, or its error, reaches the caller. */
@RunWith(RobolectricTestRunner::class)
class ApiTransceiverTest {

    /**
     * Set in startBackend, which JUnit runs before every test, so each test gets a new backend and
     * transceiver.
     */
    private lateinit var backend: StubBackend
    private lateinit var transceiver: OauthTransceiver

    @Before
    fun startBackend() {
        backend = StubBackend.start(0)
        val preferences = Preferences(RuntimeEnvironment.getApplication())
        preferences.setBoolean(DebugPrefKeys.SP_KEY_SERVER, true)
        preferences.setString(DebugPrefKeys.SP_KEY_SERVER_URL, backend.url())
        val buildInfo = BuildInfo("1.0", "1", "com.zensavel.app", "abc1", "1", "app", true, true, "id")
        transceiver = OauthTransceiver(ApiEndpoints(preferences, buildInfo))
    }

    @After
    fun stopBackend() {
        backend.stop()
    }

    @Test
    fun aWrongPasswordFailsWithTheServersErrorAndTheRightOneGivesTokens() = runBlocking {
        // toList collects until the flow completes, so first() and last() are its opening and
        // closing emissions.
        val refused = transceiver.login2("free@zensavel.test", "not-the-password").toList()
        assertTrue(refused.first() is ApiResponse.Loading)
        val failure = refused.last() as ApiResponse.Failure
        assertEquals(400, failure.code)
        // The error field of the parsed failure body must be the server's code, invalid_grant.
        assertEquals("invalid_grant", failure.error.error)

        val signedIn = transceiver.login2("free@zensavel.test", "free-pass-22").toList().last() as ApiResponse.Success
        // data!! throws if the Success carried no data.
        assertTrue(signedIn.data!!.refreshToken.isNotEmpty())
    }
}
