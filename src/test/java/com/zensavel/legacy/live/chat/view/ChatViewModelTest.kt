/*
 * Signs a member in, opens the live chat of one stream through ChatViewModel and checks three
 * things in order. First, the room's history arrives and loading clears. Second, a sent message
 * comes back through newMessages with the sender's profile. Third, a slow-mode command from a
 * non-moderator ends in an error message with slow mode still off. The backend and the app's
 * binding to it are set up per test instance and torn down in stop.
 */
package com.zensavel.legacy.live.chat.view

import com.zensavel.app.RTApplication
import com.zensavel.app.await
import com.zensavel.app.endProcess
import com.zensavel.app.signIn
import com.zensavel.app.useBackend
import com.zensavel.legacy.live.chat.data.ChatMessage
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.StubBackend

/** Live chat of a live stream against the stand-in's socket.io server, in the started app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RTApplication::class)
class ChatViewModelTest {

    private val backend = StubBackend.start(0)
    private val app = (RuntimeEnvironment.getApplication() as RTApplication).apply {
        useBackend(backend)
    }

    @After
    fun stop() {
        // The app's process ends before the backend it talks to stops.
        endProcess()
        backend.stop()
    }

    @Test
    fun aMemberSeesTheRoomsHistoryTheirMessageComesBackAndAStaffCommandIsRefused() {
        app.signIn("premium@zensavel.test", "premium-pass-333")
        // A predicate of true accepts the first emitted value, so this only waits until a current
        // user has been observed.
        await(app.accountRepository().observeCurrentUser()) { true }
        // A name-based UUID built from a fixed string, so the stream id is the same on every run.
        val model = ChatViewModel(app, UUID.nameUUIDFromBytes("livestream:rt-tv".toByteArray()).toString())
        val received = mutableListOf<ChatMessage>()
        // observeForever needs no lifecycle owner; each emission is appended, so received holds
        // every new message in order.
        model.newMessages.observeForever { received += it }
        model.startChat()

        await(model.lastMessages) { true }
        assertEquals("Welcome, everyone. Keep it friendly.", model.lastMessages.value!!.last().message)
        await(model.loading) { it == false }

        assertTrue(model.sendMessage("hello from the test", slowTimerActive = false))
        await(model.newMessages) { received.isNotEmpty() }
        assertEquals("hello from the test", received.single().message)
        // The echo carries the sender's username, although the sign-in used the email address.
        assertEquals("penny", received.single().properties?.user?.attributes?.username)

        // Only moderators may switch slow mode on: a member is told so in the chat.
        assertTrue(model.sendMessage("/slow 10", slowTimerActive = false))
        await(model.errorMessages) { it.isNotBlank() }
        assertEquals(false, model.slowModeEnabled.value)
        model.stopChat()
    }
}
