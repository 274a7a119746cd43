package app.network.endpoints

import app.buildinfo.BuildInfo
import com.zensavel.android.core.corepreferences.data.DebugPrefKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import preferences.Preferences

@RunWith(RobolectricTestRunner::class)
class ApiEndpointsTest {

    /**
     * Fixed build details passed to every ApiEndpoints in this test.
     */
    private val buildInfo = BuildInfo("1.0", "1", "com.zensavel.app", "abc1", "1", "app", true, true, "id")

    @Test
    fun theServerSettingPointsEachServiceAtTheNamedServer() {
        val preferences = Preferences(RuntimeEnvironment.getApplication())
        assertNotEquals("localhost", ApiEndpoints(preferences, buildInfo).serviceUrl("svod-be").host)

        preferences.setBoolean(DebugPrefKeys.SP_KEY_SERVER, true)
        preferences.setString(DebugPrefKeys.SP_KEY_SERVER_URL, "http://localhost:4567/")
        // Lists needs a host of its own: by default the same server under its other loopback name.
        assertEquals("http://127.0.0.1:4567/", ApiEndpoints(preferences, buildInfo).listsUrl.toString())
        // The lists override is stored under the server URL key with _lists appended.
        preferences.setString(DebugPrefKeys.SP_KEY_SERVER_URL + "_lists", "http://lists.test:4567/")
        // A new Preferences and a new ApiEndpoints pick up the values written through the earlier
        // instance, since both use the same application.
        val endpoints = ApiEndpoints(Preferences(RuntimeEnvironment.getApplication()), buildInfo)
        for (service in listOf("svod-be", "comments", "notify", "ratings", "wtc", "auth", "business")) {
            assertEquals("http://localhost:4567/", endpoints.serviceUrl(service).toString())
        }
        assertEquals("lists.test", endpoints.listsUrl.host)
        assertEquals("http://localhost:4567/", endpoints.chatUrl.toString())
        // The server URL's trailing slash and the path's leading slash combine into one, giving
        // localhost:4567/settings/notifications.
        assertEquals("http://localhost:4567/settings/notifications", endpoints.urlWithPath("/settings/notifications"))
    }
}
