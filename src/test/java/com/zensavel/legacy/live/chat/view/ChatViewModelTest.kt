package com.zensavel.legacy.live.chat.view

import com.zensavel.app.useBackend
import android.os.Looper
import androidx.lifecycle.LiveData
import app.network4.ApiRepository
import com.zensavel.android.core.corepreferences.data.DebugPrefKeys
import com.zensavel.app.RTApplication
import com.zensavel.legacy.live.chat.data.ChatMessage
import java.util.UUID
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import oauth3.OauthRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.StubBackend

/** Live chat of a live stream against the stand-in's socket.io server, in the started app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RTApplication::class)
class ChatViewModelTest {

    private val backend = StubBackend.start(0)
    private lateinit var app: RTApplication

    @Before
    fun pointTheAppAtTheBackend() {
        app = RuntimeEnvironment.getApplication() as RTApplication
        app.useBackend(backend)
        app.preferences().setString(DebugPrefKeys.SP_KEY_SERVER_URL + "_chat", backend.chatUrl())
        // The bearer interceptor is kept from the first session that asks for one: start from this one.
        ApiRepository.bearerInterceptor = null
        ApiRepository.authenticator = null
    }

    @After
    fun stop() {
        stopKoin()
        backend.stop()
    }

    private fun <T> awaitValue(data: LiveData<T>, until: (T?) -> Boolean = { it != null }): T? {
        data.observeForever { }
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until(data.value)) return data.value
            Thread.sleep(25)
        }
        throw AssertionError("no value came: ${data.value}")
    }

    @Test
    fun aMemberSeesTheRoomsHistoryTheirMessageComesBackAndAStaffCommandIsRefused() {
        runBlocking {
            (app.authRepository() as OauthRepository).login3("premium@zensavel.test", "premium-pass-333").toList()
            app.accountRepository().refreshAccount().toList()
        }
        awaitValue(app.accountRepository().observeCurrentUser())
        val model = ChatViewModel(app, UUID.nameUUIDFromBytes("livestream:rt-tv".toByteArray()).toString())
        val received = mutableListOf<ChatMessage>()
        model.newMessages.observeForever { received += it }
        model.startChat()

        val history = awaitValue(model.lastMessages)!!
        assertEquals("Welcome, everyone. Keep it friendly.", history.last().message)
        awaitValue(model.loading) { it == false }

        assertTrue(model.sendMessage("hello from the test", slowTimerActive = false))
        awaitValue(model.newMessages) { received.isNotEmpty() }
        assertEquals("hello from the test", received.single().message)
        assertEquals("penny", received.single().properties?.user?.attributes?.username)

        // Only moderators may switch slow mode on: a member is told so in the chat.
        assertTrue(model.sendMessage("/slow 10", slowTimerActive = false))
        assertTrue(awaitValue(model.errorMessages)!!.isNotBlank())
        assertEquals(false, model.slowModeEnabled.value)
        model.stopChat()
    }
}
