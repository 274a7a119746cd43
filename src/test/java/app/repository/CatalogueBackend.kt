package app.repository

import android.app.Application
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import app.buildinfo.BuildInfo
import app.network.endpoints.ApiEndpoints
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.zensavel.android.core.coremodel.model.DeserializerJson
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.corepreferences.data.DebugPrefKeys
import com.zensavel.legacy.api.SVODAPI
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import preferences.Preferences
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.StubBackend

/**
 * Test setup for the catalogue jobs: the stand-in backend on port 0, ApiEndpoints pointed at it by
 * its setting, and Koin holding the catalogue API built as the app builds it (snake_case Gson with
 * the item deserializer, callbacks on the main thread) plus the definitions a test names.
 */
class CatalogueBackend(vararg definitions: Module) {
    val app: Application = RuntimeEnvironment.getApplication()
    private val backend = StubBackend.start(0)

    init {
        val preferences = Preferences(app)
        preferences.setBoolean(DebugPrefKeys.SP_KEY_SERVER, true)
        preferences.setString(DebugPrefKeys.SP_KEY_SERVER_URL, backend.url())
        val endpoints = ApiEndpoints(preferences, BuildInfo("1.0", "1", "com.zensavel.app", "abc1", "1", "app", true, true, "id"))
        val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(ItemData::class.java, DeserializerJson<Any, Any>()).create()
        val api = Retrofit.Builder().baseUrl(endpoints.svodUrl)
            .callbackExecutor(ContextCompat.getMainExecutor(app))
            .addConverterFactory(GsonConverterFactory.create(gson)).build().create(SVODAPI::class.java)
        startKoin { modules(module { single { api } }, *definitions) }
    }

    fun stop() {
        stopKoin()
        backend.stop()
    }

    /** Waits (running the main looper) until the LiveData holds a value that [done] accepts. */
    fun <T> await(liveData: LiveData<T>, done: (T) -> Boolean = { true }): T {
        liveData.observeForever { }
        repeat(500) {
            ShadowLooper.idleMainLooper()
            liveData.value?.let { if (done(it)) return it }
            Thread.sleep(10)
        }
        throw AssertionError("no value came: ${liveData.value}")
    }
}
