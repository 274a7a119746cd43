package viewmodels

import android.os.Looper
import android.provider.Settings
import androidx.lifecycle.LiveData
import app.network4.ApiRepository
import com.zensavel.android.core.coremodel.model.item.ItemType
import com.zensavel.android.core.corepreferences.data.DebugPrefKeys
import com.zensavel.app.RTApplication
import java.util.UUID
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import oauth3.OauthRepository
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.StubBackend

/** A member's watchlist through the started app's WatchlistViewModel: add an episode, see it listed, take it off. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RTApplication::class)
class WatchlistViewModelTest {

    private val backend = StubBackend.start(0)

    @After
    fun stop() {
        stopKoin()
        backend.stop()
    }

    private fun <T> await(data: LiveData<T>, until: (T) -> Boolean) {
        data.observeForever { }
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (data.value?.let(until) == true) return
            Thread.sleep(20)
        }
        throw AssertionError("never came: ${data.value}")
    }

    @Test
    fun anEpisodeAddedIsListedAndRemovedIsGone() {
        val app = RuntimeEnvironment.getApplication() as RTApplication
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "test-device")
        app.preferences().setBoolean(DebugPrefKeys.SP_KEY_SERVER, true)
        app.preferences().setString(DebugPrefKeys.SP_KEY_SERVER_URL, backend.url())
        // The bearer interceptor is kept from the first session that asks for one: start from this one.
        ApiRepository.bearerInterceptor = null
        ApiRepository.authenticator = null
        runBlocking {
            (app.authRepository() as OauthRepository).login3("free@zensavel.test", "free-pass-22").toList()
            app.accountRepository().refreshAccount().toList()
        }
        val episode = UUID.nameUUIDFromBytes("episode:red-harbor-s1e2".toByteArray()).toString()
        val model = GlobalContext.get().get<WatchlistViewModel>()
        await(model.itemUuids) { episode !in it }

        var answered = false
        model.toggleWatchlistItem(ItemType.EPISODE, episode) { answered = true }
        await(model.itemUuids) { answered }
        model.launchWatchlistFetch(true)
        await(model.itemUuids) { episode in it }

        answered = false
        model.toggleWatchlistItemByUuid(episode) { answered = true }
        await(model.itemUuids) { answered }
        model.launchWatchlistFetch(true)
        await(model.itemUuids) { episode !in it }
    }
}
