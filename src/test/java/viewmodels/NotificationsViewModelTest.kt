package viewmodels

import com.zensavel.app.useBackend
import com.zensavel.app.await
import app.network4.ApiRepository
import com.zensavel.app.RTApplication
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
import org.robolectric.annotation.Config
import stubs.backend.StubBackend

/** A member's inbox through the started app's NotificationsViewModel: unseen badge, unread flag, seen and read for all. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RTApplication::class)
class NotificationsViewModelTest {

    private val backend = StubBackend.start(0)

    @After
    fun stop() {
        stopKoin()
        backend.stop()
    }

    @Test
    fun theInboxIsMarkedSeenThenAllRead() {
        val app = RuntimeEnvironment.getApplication() as RTApplication
        app.useBackend(backend)
        // The bearer interceptor is kept from the first session that asks for one: start from this one.
        ApiRepository.bearerInterceptor = null
        ApiRepository.authenticator = null
        runBlocking {
            (app.authRepository() as OauthRepository).login3("premium@zensavel.test", "premium-pass-333").toList()
            app.accountRepository().refreshAccount().toList()
        }
        await(app.accountRepository().observeCurrentUser()) { it != null }
        val model = GlobalContext.get().get<NotificationsViewModel>()
        await(model.notificationCount) { it == 1 }
        await(model.hasUnread) { it }

        model.clearAll(app)
        await(model.notificationCount) { it == 0 }
        model.markAllRead(app)
        await(model.hasUnread) { !it }
    }
}
