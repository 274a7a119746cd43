package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zensavel.android.core.coreretrofit.data.NetworkResource
import com.zensavel.legacy.api.CommentsAPI
import com.zensavel.legacy.models.CommentData
import com.zensavel.legacy.models.CommentsResponse
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The top-level comments of each topic (an episode, a bonus feature ...), newest first, as the
 * server lists them. Each topic's resource carries the topic's comment count in its extras
 * ("extra_total_count").
 */
class TopicRepository : KoinComponent {

    private val commentsApi: CommentsAPI by inject()

    private val topics = HashMap<String, MutableLiveData<NetworkResource<List<CommentData>>>>()

    private fun topic(topicUuid: String) = topics.getOrPut(topicUuid) { MutableLiveData() }

    /** The first page of the topic's comments; read again when [force] is set or never read. */
    fun getComments(topicUuid: String, force: Boolean): LiveData<NetworkResource<List<CommentData>>> {
        val topic = topic(topicUuid)
        if (force || topic.value == null) {
            commentsApi.comments(topicUuid, null).enqueue(object : Callback<CommentsResponse> {
                override fun onResponse(call: Call<CommentsResponse>, response: Response<CommentsResponse>) {
                    val body = response.body()
                    onMainThread {
                        topic.value = if (response.isSuccessful && body != null) {
                            NetworkResource.success(body.data).also { it.extras.putLong(EXTRA_TOTAL_COUNT, body.totalResults) }
                        } else {
                            NetworkResource.error(retrofit2.HttpException(response), topic.value?.data)
                        }
                    }
                }

                override fun onFailure(call: Call<CommentsResponse>, t: Throwable) {
                    onMainThread { topic.value = NetworkResource.error(t, topic.value?.data) }
                }
            })
        }
        return topic
    }

    /** One page of the topic's comments (the first when [page] is null). */
    suspend fun fetchComments(topicUuid: String, page: Int? = null): CommentsResponse =
        commentsApi.commentsSuspending(topicUuid, page)

    /** Puts [comment] in place of the topic's comment with its uuid, or first when it is new. */
    fun addToTopic(topicUuid: String, comment: CommentData) {
        onMainThread {
            val topic = topic(topicUuid)
            topic.value = withComment(topic.value ?: return@onMainThread, comment)
        }
    }

    /**
     * As [addToTopic]; [count] gets the topic with the comment added, to change its count, before
     * the topic's observers are told.
     */
    fun addToTopicAndCount(
        topicUuid: String,
        comment: CommentData,
        count: (LiveData<NetworkResource<List<CommentData>>>) -> Unit
    ) {
        onMainThread {
            val topic = topic(topicUuid)
            val updated = MutableLiveData(topic.value?.let { withComment(it, comment) })
            count(updated)
            topic.value = updated.value
        }
    }

    /** Takes the comment out of the topic's list. */
    fun dismissComment(topicUuid: String, commentUuid: String) {
        onMainThread {
            val topic = topic(topicUuid)
            val resource = topic.value ?: return@onMainThread
            topic.value = copyOf(resource, resource.data.orEmpty().filter { it.uuid != commentUuid })
        }
    }

    private fun withComment(resource: NetworkResource<List<CommentData>>, comment: CommentData): NetworkResource<List<CommentData>> {
        val comments = resource.data.orEmpty()
        val index = comments.indexOfFirst { it.uuid == comment.uuid }
        return copyOf(
            resource,
            if (index < 0) listOf(comment) + comments else comments.toMutableList().also { it[index] = comment }
        )
    }

    private fun copyOf(resource: NetworkResource<List<CommentData>>, comments: List<CommentData>) =
        NetworkResource.success(comments).also { it.extras.putAll(resource.extras) }

    private companion object {
        const val EXTRA_TOTAL_COUNT = "extra_total_count"
    }
}
