package app.repository

import com.zensavel.app.useBackend
import androidx.lifecycle.LiveData
import com.zensavel.app.RTApplication
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.backend.StubBackend

/**
 * Test setup for the catalogue jobs: the started app (RTApplication and its Koin modules; the test
 * class runs with @Config(application = RTApplication::class)) with ApiEndpoints pointed by its
 * setting at the stand-in backend on port 0.
 */
class CatalogueBackend {
    val app = RuntimeEnvironment.getApplication() as RTApplication
    private val backend = StubBackend.start(0)

    init {
        // A device has an ANDROID_ID (BuildInfo reads it); Robolectric's starts empty.
        app.useBackend(backend)
    }

    /** What the app's Koin gives for a type, as a screen's inject()/viewModel() gets it. */
    inline fun <reified T : Any> get(): T = GlobalContext.get().get()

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
