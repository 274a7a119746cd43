package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zensavel.android.core.coreretrofit.data.NetworkResource
import com.zensavel.legacy.api.CommentsAPI
import com.zensavel.legacy.models.CommentData
import com.zensavel.legacy.models.CommentsResponse
import java.util.Date
import app.time.TimeFormatCache
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * The replies of each comment (its thread), oldest first, as the server lists them.
 */
class ReplyRepository : KoinComponent {

    private val commentsApi: CommentsAPI by inject()

    private val threads = HashMap<String, MutableLiveData<NetworkResource<List<CommentData>>>>()

    /** Every page of the comment's thread; read again when [force] is set or never read. */
    fun getReplies(parentUuid: String, force: Boolean): LiveData<NetworkResource<List<CommentData>>> {
        val thread = threads.getOrPut(parentUuid) { MutableLiveData() }
        if (force || thread.value == null) {
            fetchThread(parentUuid, thread, 1, emptyList())
        }
        return thread
    }

    private fun fetchThread(
        parentUuid: String,
        thread: MutableLiveData<NetworkResource<List<CommentData>>>,
        page: Int,
        before: List<CommentData>
    ) {
        commentsApi.thread(parentUuid, page).enqueue(object : Callback<CommentsResponse> {
            override fun onResponse(call: Call<CommentsResponse>, response: Response<CommentsResponse>) {
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    val replies = before + body.data
                    onMainThread { thread.value = NetworkResource.success(replies) }
                    if (page < body.totalPages) {
                        fetchThread(parentUuid, thread, page + 1, replies)
                    }
                } else {
                    onMainThread { thread.value = NetworkResource.error(HttpException(response), thread.value?.data) }
                }
            }

            override fun onFailure(call: Call<CommentsResponse>, t: Throwable) {
                onMainThread { thread.value = NetworkResource.error(t, thread.value?.data) }
            }
        })
    }

    /** Marks the parent's reply deleted (the server keeps deleted replies in the thread). */
    fun likeComment(parentUuid: String, replyUuid: String) {
        change(parentUuid) { replies ->
            replies.map { if (it.uuid == replyUuid) it.copy(deletedAt = TimeFormatCache.INSTANCE.isoFormat.format(Date())) else it }
        }
    }

    /** Puts [reply] in place of the parent's reply with its uuid. */
    fun updateReply(parentUuid: String, reply: CommentData) {
        change(parentUuid) { replies -> replies.map { if (it.uuid == reply.uuid) reply else it } }
    }

    /** Forgets the parent's thread: the next [getReplies] reads it again. */
    fun clearReplies(parentUuid: String) {
        onMainThread { threads.remove(parentUuid) }
    }

    internal fun change(parentUuid: String, change: (List<CommentData>) -> List<CommentData>) {
        onMainThread {
            val thread = threads[parentUuid] ?: return@onMainThread
            val replies = thread.value?.data ?: return@onMainThread
            thread.value = NetworkResource.success(change(replies))
        }
    }
}

/** Adds [reply] last in the parent's thread (a thread lists its replies oldest first). */
fun ReplyRepository.addReply(parentUuid: String, reply: CommentData) {
    change(parentUuid) { replies -> replies.filter { it.uuid != reply.uuid } + reply }
}
