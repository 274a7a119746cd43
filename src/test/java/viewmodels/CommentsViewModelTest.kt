/*
 * Signs a free member in against a stub backend and builds the comments API as the app does, with
 * an authenticating client. It then replaces the app's Koin container with one holding that API
 * and the comment repositories. The test drives CommentsViewModel through reading, posting,
 * replying and deleting. LiveData results are awaited with await and callback answers with answer;
 * both poll through waitFor, which idles the main looper until a condition holds or ten seconds
 * pass.
 */
package viewmodels

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.buildinfo.BuildInfo
import app.network.endpoints.ApiEndpoints
import app.network4.ApiRepository
import app.repository.CommentRepository
import app.repository.CommentsRepository
import app.repository.ReplyRepository
import app.repository.TopicRepository
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.zensavel.android.core.corepreferences.data.DebugPrefKeys
import com.zensavel.app.endProcess
import com.zensavel.legacy.api.CommentsAPI
import com.zensavel.legacy.models.CommentBody
import com.zensavel.legacy.models.CommentData
import java.util.UUID
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import oauth3.OauthRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import preferences.Preferences
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.StubBackend

/** Comments of an episode as the comments tab and the post screen use them, signed in as a free member. */
@RunWith(RobolectricTestRunner::class)
class CommentsViewModelTest {

    private lateinit var backend: StubBackend

    @Before
    fun signInAndWireTheRepositories() {
        backend = StubBackend.start(0)
        val app = RuntimeEnvironment.getApplication()
        val preferences = Preferences(app)
        preferences.setBoolean(DebugPrefKeys.SP_KEY_SERVER, true)
        preferences.setString(DebugPrefKeys.SP_KEY_SERVER_URL, backend.url())
        val endpoints = ApiEndpoints(preferences, BuildInfo("1.0", "1", "com.zensavel.app", "abc1", "1", "app", true, true, "id"))
        val auth = OauthRepository(app, endpoints)
        // toList collects the whole login flow, so the session exists before the authenticated
        // client is built.
        runBlocking { auth.login3("free@zensavel.test", "free-pass-22").toList() }
        // The bearer interceptor is kept from the first session that asks for one: start from this one.
        ApiRepository.bearerInterceptor = null
        ApiRepository.authenticator = null
        // As AppModules.createRetrofit builds the comments service (the app's Gson names fields with underscores).
        val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
        val commentsApi = Retrofit.Builder().baseUrl(endpoints.serviceUrl("comments").toString())
            .client(ApiRepository.getAuthClientBuilder(auth).build())
            .addConverterFactory(GsonConverterFactory.create(gson)).build().create(CommentsAPI::class.java)
        // Koin refuses to start while a container is already running, so the app's container is
        // stopped before this one starts.
        stopKoin() // the started app's own container
        // Every entry is a single, so each dependency has one instance within this container.
        startKoin {
            modules(module {
                single { commentsApi }
                single { TopicRepository() }
                single { ReplyRepository() }
                single { CommentsRepository() }
                single { CommentRepository() }
            })
        }
    }

    @After
    fun stop() {
        endProcess()
        backend.stop()
    }

    @Test
    fun readPostReplyAndDeleteCommentsOfAnEpisode() {
        val viewModel = CommentsViewModel()
        // Name-based UUIDs are deterministic, so the same string always yields the same topic or
        // comment ID.
        val topic = UUID.nameUUIDFromBytes("episode:red-harbor-s1e1".toByteArray()).toString()
        val firstComment = UUID.nameUUIDFromBytes("comment:c1".toByteArray()).toString()

        val read = viewModel.getComments(topic, true).await { it.data != null }
        // The total count arrives in the resource's extras rather than as the list size.
        assertEquals(4L, read.extras.getLong("extra_total_count"))

        // A body of blanks only gets a null answer instead of a posted comment.
        assertNull(answer<CommentData?> { viewModel.createComment(CommentBody(topic, "episode", null, "  "), it) })
        val posted = answer<CommentData?> { viewModel.createComment(CommentBody(topic, "episode", null, "Great pilot"), it) }!!
        // Waits until the newly posted comment heads the list; the total then rises from 4 to 5.
        val afterPost = viewModel.getComments(topic).await { it.data?.first()?.uuid == posted.uuid }
        assertEquals(5L, afterPost.extras.getLong("extra_total_count"))

        // The first comment starts with two replies. After one more is posted, the list must hold
        // three, with the new reply last.
        viewModel.getReplies(firstComment, true).await { it.data?.size == 2 }
        val reply = answer<CommentData?> { viewModel.createComment(CommentBody(topic, "episode", firstComment, "@penny agreed"), it) }!!
        viewModel.getReplies(firstComment, false).await { it.data?.size == 3 && it.data?.last()?.uuid == reply.uuid }

        // The member's own comment can be deleted, and the answer is true.
        assertTrue(answer<Boolean> { viewModel.deleteComment(posted.uuid, it) })
        // Someone else's comment stays: only its author (or a moderator) may delete it.
        assertFalse(answer<Boolean> { viewModel.deleteComment(UUID.nameUUIDFromBytes("comment:c4".toByteArray()).toString(), it) })
    }

    /**
     * Observes forever so the LiveData is active without a lifecycle owner, and keeps the latest
     * value. It returns that value once until accepts it, removing the observer first.
     */
    private fun <T> LiveData<T>.await(until: (T) -> Boolean): T {
        var seen: T? = null
        val observer = Observer<T> { seen = it }
        observeForever(observer)
        waitFor { seen?.let(until) == true }
        removeObserver(observer)
        return seen!!
    }

    /**
     * Passes call a callback that collects answers under a lock, since it may run on another
     * thread, and returns the first answer received.
     */
    private fun <T> answer(call: ((T) -> Unit) -> Unit): T {
        val answers = mutableListOf<T>()
        call { synchronized(answers) { answers.add(it) } }
        waitFor { synchronized(answers) { answers.isNotEmpty() } }
        return answers.first()
    }

    /**
     * Sleeps 5 ms and idles the main looper between checks so posted callbacks can run. check
     * throws IllegalStateException once the ten-second deadline has passed.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "no answer in time" }
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
