/*
 * Signs a premium member in against a StubBackend and drives NotificationsViewModel from Koin. The
 * inbox starts with one unseen notification and the unread flag set. clearAll brings the unseen
 * count to zero, and markAllRead then clears the unread flag. Each step is awaited on the view
 * model's LiveData rather than checked once, and the process and backend are ended after the test.
 */
package viewmodels

import com.zensavel.app.endProcess
import com.zensavel.app.signIn
import com.zensavel.app.useBackend
import com.zensavel.app.await
import com.zensavel.app.RTApplication
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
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
        endProcess()
        backend.stop()
    }

    @Test
    fun theInboxIsMarkedSeenThenAllRead() {
        val app = RuntimeEnvironment.getApplication() as RTApplication
        app.useBackend(backend)
        app.signIn("premium@zensavel.test", "premium-pass-333")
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
