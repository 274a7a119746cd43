/*
 * Signs in a premium member against the stub backend, builds the notify service's Retrofit client
 * on the authenticated client, and feeds the inbox to NotificationAdapter. Each row is created,
 * bound and clicked in turn. The handler marks that row read on the server and records the target
 * it was asked to open. The recorded targets must follow the inbox order, and afterwards the
 * unread query must return nothing.
 */
package app.notifications.ui

import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import app.buildinfo.BuildInfo
import app.network.endpoints.ApiEndpoints
import app.network4.ApiRepository
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.zensavel.android.core.corepreferences.data.DebugPrefKeys
import com.zensavel.legacy.api.NotificationsAPI
import java.util.UUID
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import oauth3.OauthRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import preferences.Preferences
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.StubBackend
import ui.pagination.PaginatedAdapter

/** The inbox rows of a premium member: each opens its stream, comment thread or episode and is then read. */
@RunWith(RobolectricTestRunner::class)
class NotificationAdapterTest {

    /**
     * Started as the test instance is built; JUnit makes a new instance for each test.
     */
    private val backend = StubBackend.start(0)

    @After
    fun stopBackend() {
        backend.stop()
    }

    @Test
    fun eachRowOpensItsContentAndIsMarkedRead() {
        val app = RuntimeEnvironment.getApplication()
        val preferences = Preferences(app)
        preferences.setBoolean(DebugPrefKeys.SP_KEY_SERVER, true)
        preferences.setString(DebugPrefKeys.SP_KEY_SERVER_URL, backend.url())
        val endpoints = ApiEndpoints(preferences, BuildInfo("1.0", "1", "com.zensavel.app", "abc1", "1", "app", true, true, "id"))
        val auth = OauthRepository(app, endpoints)
        // toList waits for the sign-in flow to finish, so tokens exist before any request is made.
        runBlocking { auth.login3("premium@zensavel.test", "premium-pass-333").toList() }
        ApiRepository.bearerInterceptor = null
        ApiRepository.authenticator = null
        // As AppModules.createRetrofit builds the notify service (the app's Gson names fields with underscores).
        val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
        // The base URL is the notify service's URL from ApiEndpoints, which the debug setting
        // points at the stub backend.
        val api = Retrofit.Builder().baseUrl(endpoints.serviceUrl("notify").toString())
            .client(ApiRepository.getAuthClientBuilder(auth).build())
            .addConverterFactory(GsonConverterFactory.create(gson)).build().create(NotificationsAPI::class.java)

        // The expired mention is left out of the inbox; two of the three rows are unread.
        val inbox = api.getNotifications(null, null, 20).execute().body()!!.data
        // Passing true as the second argument asks for unread rows only.
        assertEquals(2, api.getNotifications(null, true, 20).execute().body()!!.data.size)
        val opened = mutableListOf<String?>()
        // As the inbox screen's handler: mark the row read, then open what it points at.
        val handler = object : NotificationHandler {
            override fun openStream(id: String, streamUUID: String) = open(id, streamUUID)
            override fun openUrl(id: String, url: String) = open(id, url)
            // A comment notification records the comment id when it has one, and otherwise the
            // episode id.
            override fun openComment(id: String, episodeUUID: String, commentUUID: String?) = open(id, commentUUID ?: episodeUUID)
            private fun open(id: String, target: String) {
                api.markAsRead(id).execute()
                opened += target
            }
        }
        val adapter = NotificationAdapter(object : PaginatedAdapter.OnEndReachedListener {
            override fun onEndReached() {}
        }, handler)
        adapter.submitNotifications(inbox)
        // Rows are inflated under the app's theme by wrapping the parent's context in it.
        val parent = FrameLayout(ContextThemeWrapper(app, app.applicationInfo.theme))
        // Rows are created, bound and clicked in adapter order, so opened lists targets in inbox
        // order.
        for (position in 0 until adapter.itemCount) {
            val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position))
            adapter.onBindViewHolder(holder, position)
            holder.itemView.performClick()
        }

        // The expected ids are name-based UUIDs built from kind:slug strings, computed the same
        // way each run.
        assertEquals(
            listOf("livestream:rt-tv", "comment:c7", "episode:red-harbor-s2e3").map { UUID.nameUUIDFromBytes(it.toByteArray()).toString() },
            opened
        )
        // Every click sent markAsRead, so no unread rows remain.
        assertEquals(0, api.getNotifications(null, true, 20).execute().body()!!.data.size)
    }
}
