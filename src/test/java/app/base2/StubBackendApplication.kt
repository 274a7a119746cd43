/*
 * An Application for tests that hands out the app's ApiEndpoints and OauthRepository through
 * RemoteApp. Both are built lazily on first use. Because auth is built from endpoints, the first
 * authRepository() call also builds the endpoints.
 */
package app.base2

import app.auth4.AuthRepository
import app.buildinfo.BuildInfo
import app.core.RemoteApp
import app.network.endpoints.ApiEndpoints
import com.zensavel.android.core.corepreferences.data.DebugPrefKeys
import datasource.DataSourceOwner
import oauth3.OauthRepository
import preferences.Preferences
import stubs.backend.StubBackend

/** The application tests run the app's repositories in, its servers set to a stand-in backend. */
class StubBackendApplication : BaseApplication(), RemoteApp, DataSourceOwner {
    private val endpoints by lazy {
        ApiEndpoints(Preferences(this), BuildInfo("1.0", "1", "com.zensavel.app", "abc1", "1", "app", true, true, "id"))
    }
    private val auth by lazy { OauthRepository(this, endpoints) }

    /**
     * Each call makes a new Preferences over this context and writes both the server switch and
     * the backend's URL.
     */
    fun useServer(backend: StubBackend) {
        val preferences = Preferences(this)
        preferences.setBoolean(DebugPrefKeys.SP_KEY_SERVER, true)
        preferences.setString(DebugPrefKeys.SP_KEY_SERVER_URL, backend.url())
    }

    override fun apiEndpoints(): ApiEndpoints = endpoints

    override fun authRepository(): AuthRepository = auth
}
