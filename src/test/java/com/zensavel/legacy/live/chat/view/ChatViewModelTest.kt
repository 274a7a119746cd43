package com.zensavel.legacy.live.chat.view

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import app.account2.AccountRepository
import app.auth4.AuthRepository
import app.buildinfo.BuildInfo
import app.network.endpoints.ApiEndpoints
import auth.BaseAuthRepository
import chat.data.createChatApi
import com.zensavel.android.core.coreapi.data.response.ApiResponse
import com.zensavel.android.core.corepreferences.data.DebugPrefKeys
import com.zensavel.legacy.live.chat.data.ChatMessage
import com.zensavel.legacy.live.chat.networking.api.ChatAPI
import datasource.DataSourceOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import oauth2.OauthTransceiver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.Preferences
import repository.RepositoryOwner
import stubs.backend.StubBackend
import user.repository.UserRepository
import java.util.UUID

/** The application as the chat reaches it: its session (AuthApp) and its account (UserApp). */
class ChatTestApplication : Application(), DataSourceOwner, RepositoryOwner {
    lateinit var endpoints: ApiEndpoints
    private val auth: AuthRepository by lazy { object : BaseAuthRepository(this, Dispatchers.IO) {} }
    private val account: AccountRepository by lazy { UserRepository(endpoints, Dispatchers.Main, Dispatchers.IO, auth) }

    override fun authRepository(): AuthRepository = auth

    override fun accountRepository(): AccountRepository = account
}

/** Live chat against the stand-in's socket.io server: history, the room, sending, refusals. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ChatTestApplication::class)
class ChatViewModelTest {

    private lateinit var backend: StubBackend
    private lateinit var app: ChatTestApplication

    @Before
    fun start() {
        backend = StubBackend.start(0)
        app = RuntimeEnvironment.getApplication() as ChatTestApplication
        val preferences = Preferences(app)
        preferences.setBoolean(DebugPrefKeys.SP_KEY_SERVER, true)
        preferences.setString(DebugPrefKeys.SP_KEY_SERVER_URL, backend.url())
        preferences.setString(DebugPrefKeys.SP_KEY_SERVER_URL + "_chat", backend.chatUrl())
        app.endpoints = ApiEndpoints(preferences, BuildInfo("1.0", "1", "com.zensavel.app", "abc1", "1", "app", true, true, "id"))
        startKoin { modules(module { single { app.endpoints }; single<ChatAPI> { createChatApi(app, get()) } }) }
    }

    @After
    fun stop() {
        stopKoin()
        backend.stop()
    }

    private fun signIn(email: String, password: String) = runBlocking {
        val tokens = (OauthTransceiver(app.endpoints).login2(email, password).toList().last() as ApiResponse.Success).data!!
        app.authRepository().login(tokens.accessToken, tokens.refreshToken)
        app.accountRepository().refreshAccount().toList()
        awaitValue(app.accountRepository().observeCurrentUser())
    }

    private fun <T> awaitValue(data: LiveData<T>, until: (T?) -> Boolean = { it != null }): T? {
        data.observeForever { }
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until(data.value)) return data.value
            Thread.sleep(25)
        }
        throw AssertionError("no value came: ${data.value}")
    }

    @Test
    fun aMemberSeesTheRoomsHistoryTheirMessageComesBackAndAStaffCommandIsRefused() {
        signIn("premium@zensavel.test", "premium-pass-333")
        val model = ChatViewModel(app, ZEN_TV)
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

    private companion object {
        /** The stand-in's id of the live stream "zen-tv", its chat room. */
        val ZEN_TV = UUID.nameUUIDFromBytes("livestream:zen-tv".toByteArray()).toString()
    }
}
