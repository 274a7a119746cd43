package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.CommentRepository
import app.repository.CommentsRepository
import app.repository.ReplyRepository
import app.repository.TopicRepository
import app.repository.addReply
import com.zensavel.android.core.coreretrofit.data.NetworkResource
import com.zensavel.legacy.models.CommentBody
import com.zensavel.legacy.models.CommentData
import kotlinx.coroutines.launch
import logging.ConsoleLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * ViewModel for comments and replies
 */
open class CommentsViewModel : ViewModel(), KoinComponent {

    private val topicRepo: TopicRepository by inject()
    private val commentRepo: ReplyRepository by inject()
    private val likeRepo: CommentsRepository by inject()
    private val apiRepo: CommentRepository by inject()

    private val mutableComments = MutableLiveData<List<CommentData>?>()
    /** [LiveData] of all comments */
    val comments: LiveData<List<CommentData>?> = mutableComments

    private val mutablePage = MutableLiveData<Int?>()
    /** [LiveData] of current page */
    val page: LiveData<Int?> = mutablePage

    private val mutableTotalPages = MutableLiveData<Int?>()
    /** [LiveData] of total pages */
    val totalPages: LiveData<Int?> = mutableTotalPages

    /**
     * Completely resets: page, comments, and total pages
     */
    fun resetComments() {
        ConsoleLogger.log("resetComments()", "CommentsViewModel")
        // With all three cleared, the next call to getCommentsSuspending or nextCommentsSuspending
        // fetches from the first page.
        mutableTotalPages.value = null
        mutablePage.value = null
        mutableComments.value = null
    }

    /**
     * Get single comment
     * @param uuid UUID to find
     * @return LiveData of the comment
     */
    open fun getComment(uuid: String): LiveData<CommentData?> {
        return apiRepo.getComment(uuid)
    }

    /**
     * Get the comments of a topic
     * @param topicUUID UUID of the topic
     * @param force force a refresh of the comments
     * @return LiveData of the comments
     */
    open fun getComments(topicUUID: String, force: Boolean = false): LiveData<NetworkResource<List<CommentData>>> {
        return topicRepo.getComments(topicUUID, force)
    }

    /**
     * Get all replies
     * @param parentCommentUuid UUID of original comment
     * @param forceRefresh force a refresh of the replies and subsequent data
     * @return LiveData of the replies
     */
    open fun getReplies(parentCommentUuid: String, forceRefresh: Boolean): LiveData<NetworkResource<List<CommentData>>> {
        return commentRepo.getReplies(parentCommentUuid, forceRefresh)
    }

    /**
     * Marks a deleted reply deleted in its parent's thread
     * @param commentUuid UUID of the parent comment
     * @param replyCommentUuid UUID of the deleted reply
     */
    open fun likeComment(commentUuid: String, replyCommentUuid: String) {
        commentRepo.likeComment(commentUuid, replyCommentUuid)
    }

    /**
     * Dismisses the comment
     * @param topicUUID UUID of topic
     * @param commentUuid UUID of comment to dismiss
     */
    open fun dismissComment(topicUUID: String, commentUuid: String) {
        topicRepo.dismissComment(topicUUID, commentUuid)
    }

    /**
     * Deletes the comment
     * @param uuid UUID of comment
     * @param onComplete On complete callback: whether the comment was deleted
     */
    open fun deleteComment(uuid: String, onComplete: (Boolean) -> Unit) {
        apiRepo.deleteComment(uuid, onComplete)
    }

    /**
     * Flags given comment
     * @param uuid UUID of comment
     * @param type Type of violation
     * @param onComplete On complete callback
     */
    open fun reportComment(uuid: String, type: String, onComplete: (CommentData?) -> Unit) {
        // Forwards the flagged comment, or null, to onComplete.
        likeRepo.flagComment(uuid, type) { onComplete.invoke(it) }
    }

    /**
     * Posts a [comment] and adds the result to its topic or to its parent comment's replies.
     * @param comment comment to post
     * @param onComplete On complete callback
     */
    open fun createComment(
        comment: CommentBody,
        onComplete: (CommentData?) -> Unit
    ) {
        likeRepo.addComment(comment) { data ->
            data?.let {
                // A null parentUuid marks a top-level comment. Only these are added to the topic
                // and raise its count, while replies go to the parent's reply list.
                if (comment.parentUuid == null) {
                    topicRepo.addToTopicAndCount(comment.topicUuid, it) { topic ->
                        // increase total_count by 1
                        val extras = topic.value?.extras
                        // If the topic or its extras are null, the count is left unchanged.
                        extras?.putLong("extra_total_count", (extras.getLong("extra_total_count")) + 1)
                    }
                } else {
                    commentRepo.addReply(comment.parentUuid, data)
                }
            }
            // Called after the repositories are updated, and also when posting returned null.
            onComplete.invoke(data)
        }
    }

    /**
     * Edits a comment
     * @param uuid UUID of comment
     * @param comment New comment body
     * @param onComplete On complete callback
     */
    open fun editComment(uuid: String, comment: CommentBody, onComplete: (CommentData?) -> Unit) {
        likeRepo.editComment(uuid, comment.message) { data ->
            // Add/update the edited comment in its own repository
            data?.let {
                // The topic is updated in both branches, and replies are also updated in their
                // parent's reply list.
                if (comment.parentUuid == null) {
                    // update topicData when updating comment
                    topicRepo.addToTopic(comment.topicUuid, it)
                } else {
                    // update replies when this comment updates
                    commentRepo.updateReply(comment.parentUuid, data)
                    // update topicData when updating comment
                    topicRepo.addToTopic(comment.topicUuid, it)
                }
            }
            // Called after the repositories are updated, and also when the edit returned null.
            onComplete.invoke(data)
        }
    }

    /**
     * Fetches comments for the given [topicUUID] and sets the class LiveData. If a page is known
     * and at least one page follows it, the next page is fetched; otherwise the comments are
     * fetched from the start.
     *
     * @param topicUUID the topic to refresh comments for
     * @see TopicRepository
     */
    fun getCommentsSuspending(topicUUID: String) {
        ConsoleLogger.log("getCommentsSuspending() w/ topicUUID: $topicUUID", "CommentsViewModel")
        // The coroutine runs in viewModelScope, so it is cancelled when this ViewModel is cleared.
        // Values are read when it starts.
        viewModelScope.launch {
            // currentPage here holds the total page count, not the current page.
            val currentPage = totalPages.value

            // The next page is fetched only when at least one page remains after the current one.
            // With page 2 of 5, page 3 is fetched and replaces the held comments. With page 5 of
            // 5, the comments are fetched again from the start.
            if (currentPage != null && page.value != null && currentPage > page.value!!) {
                // this is the next page
                val response = topicRepo.fetchComments(topicUUID, page.value!! + 1)

                // Total pages are reassigned only when the count differs, so observers of
                // totalPages are not notified when it has not changed.
                if (totalPages.value == null || totalPages.value != response.totalPages) {
                    mutableTotalPages.value = response.totalPages
                }

                mutablePage.value = response.page
                mutableComments.value = response.data
            } else {
                // this is the first page
                val response = topicRepo.fetchComments(topicUUID)

                // A first-page fetch replaces the total pages, page and comments together.
                mutableTotalPages.value = response.totalPages
                mutablePage.value = response.page
                mutableComments.value = response.data
            }
        }
    }

    /**
     * Fetches the comments on the next page for given [topicUUID] and appends
     * them to the current comments
     * @param topicUUID the topic to fetch comments for
     * @see TopicRepository
     */
    fun nextCommentsSuspending(topicUUID: String) {
        ConsoleLogger.log("nextCommentsSuspending() w/ topicUUID: $topicUUID", "CommentsViewModel")
        viewModelScope.launch {
            val pageTotal = totalPages.value

            if (pageTotal != null) {
                ConsoleLogger.log("nextCommentsSuspending() pageTotal: $pageTotal", "CommentsViewModel")

                val currentPage = page.value

                if (currentPage != null) {
                    ConsoleLogger.log("nextCommentsSuspending() currentPage: $currentPage", "CommentsViewModel")

                    // check if the current page is the last page we know of
                    if (pageTotal > currentPage) {
                        val pageToFetch = currentPage + 1
                        ConsoleLogger.log("nextCommentsSuspending() pageToFetch: $pageToFetch", "CommentsViewModel")

                        val response = topicRepo.fetchComments(topicUUID, pageToFetch)

                        ConsoleLogger
                            .log("nextCommentsSuspending() data.size: ${response.data.size}", "CommentsViewModel")
                            .log("nextCommentsSuspending() data[0]: ${response.data.getOrNull(0)}", "CommentsViewModel")
                            .log("nextCommentsSuspending() : ${response.page} / ${response.totalPages}", "CommentsViewModel")
                        // Appends to the held list. If no list is held, comments stays null while
                        // page still advances.
                        mutableComments.value = comments.value?.plus(response.data)
                        // The page is set to the requested number rather than response.page, so
                        // the next call asks for the page after this one.
                        mutablePage.value = pageToFetch
                    } else {
                        ConsoleLogger.log("nextCommentsSuspending() current page is last page, ignoring", "CommentsViewModel")
                    }
                    // Returning here means the full fetch below runs only when totalPages or page
                    // is still null.
                    return@launch
                }
            }

            // if pageTotal or the current page is null, that should be our indicator that data has NOT yet
            // been fetched: so, do the full fetch operation
            val response = topicRepo.fetchComments(topicUUID)

            mutableTotalPages.value = response.totalPages
            mutablePage.value = response.page
            mutableComments.value = response.data
        }
    }

    /**
     * Clears the replies of the given [parentUUID]
     * @param parentUUID UUID of the parent comment
     */
    open fun clearReplies(parentUUID: String) {
        commentRepo.clearReplies(parentUUID)
    }

    companion object
}
