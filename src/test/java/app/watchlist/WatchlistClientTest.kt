/*
 * Checks that an episode added and removed through the lists API shows up in the watchlist that a
 * WatchlistClient reads back, for a signed-in free member. Preferences set the debug server flag
 * and URL, ApiEndpoints derives the lists URL from them, and OauthRepository signs in against the
 * StubBackend before the client and the ListAPI are built. Changes go out through ListAPI calls,
 * while each check reads the list back through the client.
 */
package app.watchlist

import app.buildinfo.BuildInfo
import app.network.endpoints.ApiEndpoints
import app.network4.ApiRepository
import com.zensavel.android.core.coreapi.data.response.ApiResponse
import com.zensavel.android.core.corepreferences.data.DebugPrefKeys
import com.zensavel.legacy.api.ListAPI
import com.zensavel.legacy.models.ListResponse
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import oauth3.OauthRepository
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

/** The watchlist of a free member on the lists service, which the server setting puts on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class WatchlistClientTest {

    private lateinit var backend: StubBackend

    @Before
    fun startBackend() {
        // A new backend is started for each test method and stopped in stopBackend, so no state
        // carries from one test to the next.
        backend = StubBackend.start(0)
    }

    @After
    fun stopBackend() {
        backend.stop()
    }

    @Test
    fun addListAndRemoveAnEpisode() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val preferences = Preferences(app)
        preferences.setBoolean(DebugPrefKeys.SP_KEY_SERVER, true)
        preferences.setString(DebugPrefKeys.SP_KEY_SERVER_URL, backend.url())
        val endpoints = ApiEndpoints(preferences, BuildInfo("1.0", "1", "com.zensavel.app", "abc1", "1", "app", true, true, "id"))
        assertEquals(backend.listsUrl(), endpoints.listsUrl.toString())
        val auth = OauthRepository(app, endpoints)
        // toList collects the sign-in flow to its end, so the session is in place before anything
        // below uses auth.
        auth.login3("free@zensavel.test", "free-pass-22").toList()
        // The bearer interceptor is kept from the first session that asks for one: start from this one.
        ApiRepository.bearerInterceptor = null
        ApiRepository.authenticator = null
        val client = WatchlistClient(endpoints, auth, Dispatchers.IO, Dispatchers.IO)
        // createApi returns a nullable API, and the !! fails the test at once if none is built.
        val listApi = ApiRepository.createApi(ListAPI::class.java, endpoints.listsUrl.toString(), auth)!!
        // nameUUIDFromBytes is name-based, so the same string gives the same UUID on every run.
        val episode = UUID.nameUUIDFromBytes("episode:cold-waters-s1e1".toByteArray()).toString()
        val show = UUID.nameUUIDFromBytes("show:red-harbor".toByteArray()).toString()

        assertTrue(listApi.addToWatchlist("episode", episode).execute().isSuccessful)
        // After the add, the client's list holds the episode ahead of the show, in that order.
        assertEquals(listOf(episode, show), watchlist(client))
        assertTrue(listApi.removeFromWatchlist(episode).execute().isSuccessful)
        assertEquals(listOf(show), watchlist(client))
        // What is not on the list can't be taken off it.
        assertEquals(404, listApi.removeFromWatchlist(episode).execute().code())
    }

    /**
     * Collects the client's flow and keeps only its last emission. If that emission is not a
     * Success, the cast throws and the test fails; otherwise the items are reduced to their UUIDs
     * in list order.
     */
    private suspend fun watchlist(client: WatchlistClient): List<String> =
        (client.getWatchlist().toList().last() as ApiResponse.Success<ListResponse>).data!!.data.items.map { it.uuid }
}
