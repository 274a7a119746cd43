/*
 * Shows a paginated list of comments in one of two modes, chosen by the arguments written by the
 * companion factories: all comments of a topic, or the replies under one parent comment (thread
 * mode). onCreate turns those arguments into topicUUID, isThread and either parentItemType or
 * parentComment, and createAdapter, loadData, onEndReached and trackCommentCreated all branch on
 * that state afterwards. Posting and editing go through PostCommentActivity under request code
 * 10001, and onActivityResult feeds the result back into the adapter and analytics. Comment lists
 * reach the adapter through the CommentsViewModel observer registered in onCreateView, and the
 * signed-in user comes from an activity-scoped UserViewModel.
 */
package com.zensavel.legacy.comments

import analytics2.AnalyticsProvider
import analytics3.CommentCreatedEvent
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.login.NoLocation
import app.ui5.FancyToast
import com.zensavel.android.core.coremodel.model.item.ItemType
import com.zensavel.android.core.user.coreuser.data.UserData
import com.zensavel.legacy.R
import com.zensavel.legacy.comments.PostCommentActivity.CommentParentInfo
import com.zensavel.legacy.login.LoginActivity
import com.zensavel.legacy.login.WelcomeFragment
import com.zensavel.legacy.main.SimpleContentFragment
import com.zensavel.legacy.models.CommentData
import com.zensavel.legacy.video.VideoFeatureViewModel
import comments.listener.CommentListener
import comments.listener.CommentsAdapter
import logging.Logger
import logs.logLifecycleEvent
import extensions.observeData
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import performance.PerformanceTracer
import ui.pagination.PaginatedAdapter
import user.UserViewModel
import viewmodels.CommentsViewModel

public class CommentsFragment :
    SimpleContentFragment<CommentData, CommentsAdapter>() {
    /**
     * Fragment-scoped through Koin, so each CommentsFragment has its own comment state.
     */
    private val commentsViewModel: CommentsViewModel by viewModel()

    /**
     * Activity-scoped, so it is shared with the hosting activity and its other fragments;
     * topic-mode comment taps are handed to it.
     */
    private val videoViewModel: VideoFeatureViewModel by activityViewModels()

    private val analyticsProvider: AnalyticsProvider by inject()

    /**
     * Activity-scoped source of the signed-in user; a null value means nobody is logged in and
     * sends the user to the login flow through withUser.
     */
    private val userViewModel: UserViewModel by activityViewModels()
    /**
     * Set in onCreate from the arguments in both modes, and replaced by updateTopic.
     */
    private lateinit var topicUUID: String
    /**
     * Only assigned by onCreate in topic mode (or by updateTopic); thread-mode paths never read
     * it, so it can stay uninitialized there.
     */
    private lateinit var parentItemType: ItemType

    /**
     * Read from arguments in onCreate and never changed afterwards; every mode-dependent branch
     * keys off this flag.
     */
    private var isThread: Boolean = false
    /**
     * Non-null exactly when isThread is true after onCreate, which is why thread-mode code
     * dereferences it with !!.
     */
    private var parentComment: CommentData? = null

    /**
     * Builds a different adapter per mode; both variants wire selection, option-menu and
     * end-of-list callbacks, and all post and edit screens use request code 10001 so
     * onActivityResult can pick them up.
     */
    override fun createAdapter(): CommentsAdapter {
        logLifecycleEvent("createAdapter()")
        logLifecycleEvent("createAdapter() isThread: $isThread")
        // A snapshot taken once when the adapter is built; the edit handlers use this captured
        // value, so if it was null an edit tap does nothing instead of opening login.
        val currentUser = userViewModel.user.value

        return if (isThread) {
            CommentsAdapter.createWithParent(
                data = currentUser,
                parentComment = parentComment!!,
                commentSelectedListener = object : CommentsAdapter.CommentSelectedListener {
                    override fun onCommentSelected(comment: CommentData) {
                        logLifecycleEvent("CommentSelectedListener.onCommentSelected() comment: $comment")
                        // The user check runs first; after that, taps on comments with a deletedAt
                        // value are ignored.
                        withUser { checkedUser ->
                            if (comment.deletedAt == null) {
                                logLifecycleEvent("CommentSelectedListener.onCommentSelected() comment.deletedAt == null")
                                logLifecycleEvent("CommentSelectedListener.onCommentSelected() parentComment: $parentComment")
                                parentComment?.let {
                                    // replyTo names the tapped comment's owner, but parentUUID is
                                    // always the thread parent, so replying to a reply still
                                    // attaches to the same thread.
                                    val parentCommentData =
                                        CommentParentInfo(
                                            topicUUID = topicUUID,
                                            topicType = it.topicType,
                                            replyTo = comment.ownerName,
                                            parentUUID = it.uuid
                                        )
                                    // 10001 is the only request code onActivityResult acts on.
                                    startActivityForResult(
                                        PostCommentActivity.createIntent(
                                            activity!!,
                                            checkedUser,
                                            parentCommentData
                                        ),
                                        10001
                                    )
                                }
                            }
                        }
                    }

                    override fun onParentCommentClicked() {
                        logLifecycleEvent("CommentSelectedListener.onNewPost()")
                        withUser { checkedUser ->
                            parentComment?.let {
                                // Replying to the parent itself: replyTo is the parent's owner and
                                // parentUUID its uuid, built positionally.
                                val commentData =
                                    CommentParentInfo(topicUUID, it.topicType, it.ownerName, it.uuid)

                                startActivityForResult(
                                    PostCommentActivity.createIntent(
                                        activity!!,
                                        checkedUser,
                                        commentData
                                    ),
                                    10001
                                )
                            }
                        }
                    }
                },
                commentOptionsListener = object : CommentListener {
                    override fun onCommentUpdated(comment: CommentData) {
                        logLifecycleEvent("CommentOptionsListener.editComment() comment: $comment")
                        currentUser?.let {
                            // Only topic fields are given; the existing comment is passed as the
                            // fourth createIntent argument, which makes this an edit rather than a
                            // new post.
                            val commentData =
                                CommentParentInfo(topicUUID, comment.topicType)

                            startActivityForResult(
                                PostCommentActivity.createIntent(
                                    activity!!,
                                    it,
                                    commentData,
                                    comment
                                ),
                                10001
                            )
                        }
                    }

                    override fun onCommentReported(uuid: String) {
                        logLifecycleEvent("CommentOptionsListener.flagAbuse() uuid: $uuid")
                        withUser {
                            // Reports with reason "abuse"; the toast appears only when the
                            // callback gets a non-null result and the fragment is still attached,
                            // otherwise nothing is shown.
                            commentsViewModel.reportComment(uuid, "abuse") {
                                if (it != null) {
                                    activity?.let { context ->
                                        FancyToast.makeText(context, R.string.report_success, 0).show()
                                    }
                                }
                            }
                        }
                    }

                    override fun onCommentEdited(uuid: String) {
                        logLifecycleEvent("CommentOptionsListener.flagSpam() uuid: $uuid")
                        withUser {
                            // Same as the abuse report but with reason "spam".
                            commentsViewModel.reportComment(uuid, "spam") {
                                if (it != null) {
                                    activity?.let { context ->
                                        FancyToast.makeText(context, R.string.report_success, 0).show()
                                    }
                                }
                            }
                        }
                    }

                    override fun deleteComment(uuid: String) {
                        logLifecycleEvent("CommentOptionsListener.deleteComment() uuid: $uuid")
                        // A failed delete ends here with no toast and no list change.
                        commentsViewModel.deleteComment(uuid) { deleted ->
                            if (!deleted) return@deleteComment
                            // Deleting the thread parent removes it from the topic's comment list
                            // and marks the adapter's parent entry as deleted, instead of closing
                            // the thread.
                            if (parentComment?.uuid == uuid) {
                                commentsViewModel.dismissComment(topicUUID = topicUUID, commentUuid = uuid)

                                adapter!!.markParentDeleted()
                            } else {
                                commentsViewModel.likeComment(
                                    commentUuid = parentComment!!.uuid,
                                    replyCommentUuid = uuid
                                )
                            }

                            // activity is null once the fragment is detached, so the toast is
                            // skipped in that case.
                            activity?.let {
                                FancyToast.makeText(it, R.string.comment_deleted_success, 0).show()
                            }
                        }
                    }
                },
                adapterScrollListener = object : PaginatedAdapter.OnEndReachedListener {
                    override fun onEndReached() {
                        logLifecycleEvent("AdapterScrollListener.onLastContentReached()")
                        // In thread mode the end of the list asks for the parent's replies, as
                        // topic mode asks for its next page; a thread already read is kept.
                        parentComment!!.also { commentsViewModel.getReplies(it.uuid, false) }
                    }
                }
            )
        } else {
            CommentsAdapter.createWithoutParent(
                data = currentUser,
                commentSelectedListener = object : CommentsAdapter.CommentSelectedListener {
                    override fun onCommentSelected(comment: CommentData) {
                        logLifecycleEvent("CommentSelectedListener.onCommentSelected() comment: $comment")
                        // In topic mode the fragment does not open the thread itself; the
                        // activity-scoped video view model receives the selected comment.
                        videoViewModel.onCommentSelected(comment)
                    }

                    override fun onParentCommentClicked() {
                        logLifecycleEvent("CommentSelectedListener.onNewPost()")

                        // A new top-level comment: CommentParentInfo carries only the topic uuid
                        // and the item type's toString() lowercased, with no parent uuid.
                        fun createIntentDataAndStartActivity(user: UserData) {
                            startActivityForResult(
                                PostCommentActivity.createIntent(
                                    activity!!,
                                    user,
                                    CommentParentInfo(
                                        topicUUID,
                                        parentItemType.toString().lowercase()
                                    )
                                ),
                                10001
                            )
                        }

                        // Without a user the login screen opens and the post is not started after
                        // logging in.
                        withUser {
                            createIntentDataAndStartActivity(it)
                        }
                    }
                },
                commentOptionsListener = object : CommentListener {
                    override fun onCommentUpdated(comment: CommentData) {
                        logLifecycleEvent("CommentOptionsListener.editComment() comment: $comment")

                        // Same parent info as a new post, plus the comment being edited.
                        fun createIntentDataAndStartActivity(user: UserData, comment: CommentData) {
                            startActivityForResult(
                                PostCommentActivity.createIntent(
                                    activity!!,
                                    user,
                                    CommentParentInfo(
                                        topicUUID,
                                        parentItemType.toString().lowercase()
                                    ),
                                    comment
                                ),
                                10001
                            )
                        }

                        currentUser?.let { createIntentDataAndStartActivity(user = it, comment = comment) }
                    }

                    override fun onCommentReported(uuid: String) {
                        logLifecycleEvent("CommentOptionsListener.flagAbuse() uuid: $uuid")
                        withUser {
                            commentsViewModel.reportComment(uuid, "abuse") {
                                if (it != null) {
                                    activity?.let { context ->
                                        FancyToast.makeText(context, R.string.report_success, 0).show()
                                    }
                                }
                            }
                        }
                    }

                    override fun onCommentEdited(uuid: String) {
                        logLifecycleEvent("CommentOptionsListener.flagSpam() uuid: $uuid")
                        withUser {
                            commentsViewModel.reportComment(uuid, "spam") {
                                if (it != null) {
                                    activity?.let { context ->
                                        FancyToast.makeText(context, R.string.report_success, 0).show()
                                    }
                                }
                            }
                        }
                    }

                    override fun deleteComment(uuid: String) {
                        logLifecycleEvent("CommentOptionsListener.deleteComment() uuid: $uuid")
                        commentsViewModel.deleteComment(uuid) { deleted ->
                            if (!deleted) return@deleteComment
                            // In topic mode every successful delete is removed from the topic's
                            // list.
                            commentsViewModel.dismissComment(topicUUID = topicUUID, commentUuid = uuid)

                            activity?.let {
                                FancyToast.makeText(it, R.string.comment_deleted_success, 0).show()
                            }
                        }
                    }
                },
                adapterScrollListener = object : PaginatedAdapter.OnEndReachedListener {
                    override fun onEndReached() {
                        logLifecycleEvent("ScrollingAdapter.AdapterScrollListener.onLastContentReached()")
                        // Requests the next page of the topic's comments when the list end is
                        // reached.
                        commentsViewModel.nextCommentsSuspending(topicUUID)
                    }
                }
            )
        }
    }

    /**
     * Returns the LiveData for the current mode: the parent's replies in thread mode, the topic's
     * comments otherwise; forceRefresh is passed straight through.
     */
    override fun loadData(appContext: Context, forceRefresh: Boolean): LiveData<*> {
        logLifecycleEvent("getData() w/ forceRefresh: $forceRefresh")

        return if (isThread) {
            logLifecycleEvent("getData() isThread, calling getThread(): $forceRefresh")
            commentsViewModel.getReplies(
                parentCommentUuid = parentComment!!.uuid,
                forceRefresh = forceRefresh
            )
        } else {
            logLifecycleEvent("getData() calling getComments()")
            commentsViewModel.getComments(topicUUID = topicUUID, force = forceRefresh)
        }
    }

    /**
     * Called from the comments observer before notifyDataSetChanged.
     */
    override fun updateAdapter(adapter: CommentsAdapter, newData: List<CommentData>) {
        adapter.updateComments2(newData)
    }

    /**
     * A plain vertical list built from the fragment's context.
     */
    override fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(context)

    /**
     * Updates the Data & UI for the topic comments are associated to.
     */
    fun updateTopic(appContext: Context, topicUUID: String, parentItemType: ItemType) {
        // Re-points a live fragment at another topic: fields are overwritten first so later
        // callbacks and analytics use the new values, then the suspending fetch starts and
        // loadData runs with forceRefresh true; the LiveData loadData returns is not used here.
        val traceUpdateTopic = PerformanceTracer.startTrace("CommentsFragment:updateTopicTrace")

        logLifecycleEvent(
            message = "updateTopic() w/ topicUUID: $topicUUID | parentItemType; ${parentItemType.name}"
        )

        this.topicUUID = topicUUID
        this.parentItemType = parentItemType
        commentsViewModel.getCommentsSuspending(topicUUID = topicUUID)

        loadData(appContext, true)
        traceUpdateTopic.stop()
    }

    /**
     * Only expecting the post-comment request code (10001).
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The trace spans the super call and the result handling and is stopped on every path.
        val traceOnActivityResult = PerformanceTracer.startTrace("CommentsFragment:onActivityResultTrace")

        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled results and other request codes only reach super.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            logLifecycleEvent("onActivityResult() w/ requestCode: REQUEST_POST_COMMENT & result OK.")

            // Both extras are read with as? casts, so a missing or wrongly typed value becomes
            // null; without a comment no UI update happens.
            val comment = data?.getSerializableExtra("extra_key_comment") as? CommentData
            val postCommentType = data?.getSerializableExtra("extra_key_type") as? String

            if (comment != null) {
                logLifecycleEvent("onActivityResult() comment not null, calling updateUiAfterPost().")
                updateUiAfterPost(comment, postCommentType)
            }
        }

        traceOnActivityResult.stop()
    }

    /**
     * For type "create" in thread mode the parent's reply count goes up, e.g. 3 becomes 4, and the
     * creation is tracked in both modes; for any other type only an edit of the thread parent
     * refreshes the adapter's parent entry, and edits of other comments change nothing here.
     */
    private fun updateUiAfterPost(comment: CommentData, type: String?) {
        val traceUpdateUiAfterPostTrace =
            PerformanceTracer.startTrace("CommentsFragment:updateUiAfterPostTrace")

        logLifecycleEvent("updateUIAfterPost() w/ comment: $comment | type: $type")

        if (type == "create") {
            // Only increments count if creating a new comment from within a thread
            if (isThread) parentComment!!.childCommentsTotalCount++

            trackCommentCreated()
        } else if (comment.uuid == parentComment?.uuid) {
            // Only reached when parentComment is non-null and matches, which implies thread mode
            // and an adapter built with a parent.
            adapter!!.updateParentComment(comment)
        }

        traceUpdateUiAfterPostTrace.stop()
    }

    /**
     * Validates there's a logged in user before doing further work.
     */
    private fun withUser(work: (currentUser: UserData) -> Unit) {
        // Reads the current value synchronously, with no waiting for the LiveData to load.
        val currentUser = userViewModel.user.value
        logLifecycleEvent("checkUser() user: $currentUser")
        if (currentUser != null) {
            work(currentUser)
        } else {
            // Without a user the work lambda is dropped and the welcome screen opens with the
            // PaidContentComment messaging type; nothing resumes the action afterwards.
            startActivity(
                LoginActivity.Companion.createWelcomeIntent(
                    requireActivity(),
                    WelcomeFragment.MessagingType.PaidContentComment,
                    NoLocation.INSTANCE
                )
            )
        }
    }

    private fun trackCommentCreated() {
        val traceTrackCommentCreatedTrace =
            PerformanceTracer.startTrace("CommentsFragment:trackCommentCreatedTrace")

        // Thread mode reports parent type "topic" with the parent comment's uuid; topic mode
        // reports the item type's toString() lowercased with topicUUID.
        val (parentType, parentId) =
            if (isThread) "topic" to parentComment!!.uuid
            else parentItemType.toString().lowercase() to topicUUID

        // Skipped when the fragment is detached, because trackEvent needs a context.
        activity?.let {
            analyticsProvider.trackEvent(
                context = it,
                event =
                CommentCreatedEvent(
                    parentType = parentType,
                    parentId = parentId
                )
            )
        }

        traceTrackCommentCreatedTrace.stop()
    }

    override fun onResume() {
        super.onResume()
        // Comment state is reset on every resume, including returns from PostCommentActivity.
        commentsViewModel.resetComments()
    }

    /**
     * Tag used by the logging calls in this class.
     */
    override val logTag: String get() = "CommentsFragment"

    public companion object {
        /**
         * Topic-mode factory; the item type is stored by enum name because onCreate rebuilds it
         * with ItemType.valueOf, so name and valueOf must stay paired.
         */
        public fun newInstance(
            topicUUID: String,
            parentItemType: ItemType
        ): CommentsFragment {
            Logger.log("newInstance()", "CommentsFragment", true)
            return CommentsFragment().apply {
                arguments =
                    bundleOf(
                        "extra_key_topic_uuid" to topicUUID,
                        "extra_key_parent_item_type" to parentItemType.name
                    )
            }
        }

        /**
         * Thread-mode factory; the parent comment is put into the bundle as a Serializable and no
         * item type is stored, which onCreate accepts only because the thread flag is set.
         */
        public fun newThreadInstance(
            topicUUID: String,
            parentComment: CommentData
        ): CommentsFragment {
            Logger.log("newThreadInstance() w/ topicUUID: $topicUUID | parentComment: $parentComment", "CommentsFragment")

            return CommentsFragment().apply {
                arguments =
                    bundleOf(
                        "extra_key_topic_uuid" to topicUUID,
                        "extra_key_is_thread" to true,
                        "extra_key_comment" to parentComment
                    )
            }
        }
    }

    /**
     * Both observers are registered before super.onCreateView builds the view, and adapter changes
     * are pushed with notifyDataSetChanged.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val traceOnCreateViewTrace = PerformanceTracer.startTrace("CommentsFragment:onCreateViewTrace")

        logLifecycleEvent(message = "onCreateView()", tag = "CommentsFragment")
        // When a user appears the adapter gets it and redraws; a null user leaves the adapter's
        // previous user in place.
        observeData(userViewModel.user) { currentUser ->
            logLifecycleEvent(message = "onCreateView() currentUser observed -> user: $currentUser", tag = "CommentsFragment")
            if (currentUser != null) {
                adapter?.setUser(currentUser)
                adapter?.notifyDataSetChanged()
            }
        }

        // Tied to the view's lifecycle; null lists are ignored, and a non-null list needs the
        // adapter to exist already, since it is dereferenced with !!.
        commentsViewModel.comments.observe(viewLifecycleOwner) { comments ->
            if (comments != null) {
                logLifecycleEvent("onViewCreated() currentComments observed -> comments.size: ${comments.size}")
                logLifecycleEvent("onViewCreated() currentComments observed -> comments[0]: ${comments.getOrNull(0)}")
                logLifecycleEvent("onViewCreated() calling updateAdapter()")
                updateAdapter(adapter!!, comments)
                adapter!!.notifyDataSetChanged()
            }
        }

        val view = super.onCreateView(inflater, container, savedInstanceState)

        traceOnCreateViewTrace.stop()
        return view
    }

    /**
     * Reads the arguments written by newInstance or newThreadInstance and throws
     * IllegalArgumentException when a required one is missing, so it must run before any other
     * member reads the mode fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        logLifecycleEvent(message = "onCreate()")
        // requireArguments throws if no arguments were set; a missing flag means topic mode.
        isThread = requireArguments().getBoolean("extra_key_is_thread", false)
        topicUUID = arguments?.getString("extra_key_topic_uuid")
            ?: throw IllegalArgumentException(
                "No UUID found. Did you create this with newInstance(topicUUID, parentItemType)?"
            )

        logLifecycleEvent(message = "onCreate() isThread: $isThread")
        logLifecycleEvent(message = "onCreate() topicUUID: $topicUUID")

        // Exactly one of parentItemType and parentComment is filled, according to the mode.
        if (!isThread) {
            parentItemType =
                arguments?.getString("extra_key_parent_item_type")?.let { ItemType.valueOf(it) }
                    ?: throw IllegalArgumentException(
                        "No type found. Did you create this with newInstance(topicUUID, parentItemType)?"
                    )
        } else {
            parentComment =
                arguments?.getSerializable("extra_key_comment") as? CommentData
                    ?: throw IllegalArgumentException(
                        "No parent comment found. Did you create this with newThreadInstance(comment)?"
                    )
        }
    }
}
