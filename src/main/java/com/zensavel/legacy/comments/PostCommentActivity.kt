/*
 * Lets a user write a new comment on a topic, or edit an existing one, optionally as a reply, and
 * hands the saved comment back to the caller as an activity result. Callers build the launch
 * Intent with createIntent; onCreate reads those extras back and derives the reply prefix before
 * setUpUi wires up the input field. Tapping send runs postComment, which builds a CommentBody from
 * parentInfo and getCommentText and calls the view model's create or edit; its callback goes to
 * handleResponse. All view lookups go through findViewCached, so repeated lookups of the same id
 * are served from a map.
 */
package com.zensavel.legacy.comments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewStub
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.zensavel.android.core.coreui.ui.widget.edittext.PrefixEditText
import com.zensavel.android.core.user.coreuser.data.UserData
import com.zensavel.legacy.models.CommentBody
import com.zensavel.legacy.models.CommentData
import java.io.Serializable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.bumptech.glide.request.RequestOptions
import app.base.BaseActivity
import common.R as CommonR
import extensions.log
import view.hideKeyboard
import startup.AppInitializer
import res.R
import app.session.SoundboardPlayer as SessionManager
import viewmodels.CommentsViewModel

class PostCommentActivity : BaseActivity() {

    // caches views looked up by id
    private val viewCache = LinkedHashMap<Int, View>()

    private val commentRepository: AppInitializer by inject()
    private val sessionManager by lazy { SessionManager() }
    val commentViewModel: CommentsViewModel by viewModel()
    /**
     * Set in onCreate before setUpUi runs; every later use depends on that order.
     */
    private lateinit var parentInfo: CommentParentInfo
    /**
     * Built in onCreate, so the non-null assertions in setUpUi and getCommentText hold from then
     * on. It is formatted even when replyTo is null.
     */
    private var replyPrefix: String? = null
    /**
     * Null means create mode. When non-null, the screen is in edit mode and its uuid is used for
     * the edit call.
     */
    private var existingComment: CommentData? = null
    private lateinit var user: UserData

    override fun defaultTag(): String = TAG

    override fun getServiceConnection(): ServiceConnection? = null
    override fun getProgressBar(): ProgressBar? = null

    /**
     * Logs the flag, then passes the application and commentRepository to
     * sessionManager.onSignedOut.
     */
    override fun setBusy(manual: Boolean) {
        logMessage("onSignedOut() manual: $manual", TAG, true)
        sessionManager.onSignedOut(application, commentRepository)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findViewCached(id: Int): T? {
        var view: View? = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T?
    }

    private val inputWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {/* no-op */
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {/* no op */
        }

        // The send icon is shown only when the trimmed text is non-empty: "  " hides it and " hi "
        // shows it. The assertion requires iv_send to be in the layout.
        override fun afterTextChanged(s: Editable?) {
            if (s.toString().trim().isNotEmpty()) {
                findViewCached<ImageView>(R.id.iv_send)!!.visibility = View.VISIBLE
            } else {
                findViewCached<ImageView>(R.id.iv_send)!!.visibility = View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_comment)
        // The extras are cast without checks. A missing user or parent-info extra makes the cast
        // throw, so the screen must be launched through createIntent.
        user = intent.getSerializableExtra(EXTRA_KEY_USER) as UserData

        parentInfo = intent.getSerializableExtra(EXTRA_KEY_PARENT_INFO) as CommentParentInfo
        // The mere presence of this extra switches the screen into edit mode.
        if (intent.hasExtra(EXTRA_KEY_MESSAGE)) {
            existingComment = intent.getSerializableExtra(EXTRA_KEY_MESSAGE) as CommentData
        }

        replyPrefix = getString(R.string.reply_prefix, parentInfo.replyTo)
        setUpUi()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Turning to landscape closes the screen, and any unsent text is discarded.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) finish()
    }

    override fun onDestroy() {
        // Detaches the watcher added in setUpUi.
        findViewCached<TextView>(R.id.et_comment)?.removeTextChangedListener(inputWatcher)
        super.onDestroy()
    }

    private fun setUpUi() {
        log("setUpUi()", null, true)
        findViewCached<View>(R.id.iv_backButton)?.setOnClickListener { finish() }

        val icon: ImageView = findViewCached<ImageView>(R.id.iv_comment_icon)!!
        // Any missing level in the chain leaves avatarUrl null, and that value is passed to Glide
        // as it is.
        val avatarUrl = user.attributes?.pictures?.tb?.profile
        Glide
                .with(icon)
                .load(avatarUrl)
                .apply(RequestOptions.circleCropTransform())
                .into(icon)
        val postCommentRef: PrefixEditText? = findViewCached(R.id.et_comment)
        postCommentRef?.setRawInputType(InputType.TYPE_CLASS_TEXT)

        // Holds the edited message with the reply prefix stripped. It stays "" for a new comment,
        // which puts the cursor at position 0.
        var existingPostText = ""
        existingComment?.let {
            existingPostText = it.message.removePrefix(replyPrefix!!)
            val commentTextRef: TextView? = findViewCached(R.id.et_comment)
            commentTextRef?.setText(existingPostText)
        }

        // Selection and focus are deferred with post so they run after the text set above is in
        // place, leaving the cursor at the end of the restored text.
        findViewCached<View>(R.id.et_comment)?.post {
            findViewCached<EditText>(R.id.et_comment)?.setSelection(existingPostText.length)
            findViewCached<PrefixEditText>(R.id.et_comment)?.requestFocus()
        }

        findViewCached<View>(R.id.iv_send)?.setOnClickListener {
            postComment()
        }

        findViewCached<TextView>(R.id.et_comment)?.addTextChangedListener(inputWatcher)

        // show the reply prefix unless an existing comment no longer starts with it
        if (existingPostText != existingComment?.message) {
            // A new comment compares "" with null, so this branch is entered. Editing "@Ann hi"
            // with prefix "@Ann " strips to "hi", which differs, so it is entered too. Editing
            // "hello" strips nothing, so no prefix is shown.
            if (!parentInfo?.replyTo.isNullOrEmpty()) {
                replyPrefix?.let {
                    val postCommentRef: PrefixEditText? = findViewCached(R.id.et_comment)
                    postCommentRef?.setPrefix(it)
                }
            }
        }
        // inflate the progress overlay stub
        val topView = findViewById<FrameLayout>(R.id.top_view)
        topView?.findViewById<ViewStub>(CommonR.id.progress)?.inflate()
    }

    private fun postComment() {
        log("postComment()")
        // Disabled at once so repeated taps cannot send twice. Only a failed response enables it
        // again; every other path finishes the activity.
        findViewCached<View>(R.id.iv_send)?.isEnabled = false

        val commentPost: PrefixEditText? = findViewCached(R.id.et_comment)
        // Input that is empty, or only whitespace after composing, closes the screen without
        // posting and without setting a result.
        if (!commentPost?.getPostCharSeq().isNullOrEmpty() && !getCommentText().trim().isNullOrEmpty()) {

            val topicUUID = parentInfo.topicUUID
            val topicType = parentInfo.topicType
            val parentCommentUUID = parentInfo.parentUUID
            val commentData = getCommentText()
            val commentBody = CommentBody(
                    topicUuid = topicUUID,
                    topicType = topicType,
                    parentUuid = parentCommentUUID,
                    message = commentData
            )

            // The type string, "create" or "update", reaches the caller through EXTRA_KEY_TYPE.
            if (existingComment == null) {
                commentViewModel.createComment(commentBody) { commentResponse ->
                    handleResponse(commentResponse, "create")
                }
            } else {
                commentViewModel.editComment(
                        uuid = existingComment!!.uuid,
                        comment = commentBody) { commentResponse ->
                    handleResponse(commentResponse, "update")
                }
            }
        } else {
            closeKeyboardAndFinish()
        }
    }

    /**
     * A non-null response sets RESULT_OK with the comment and the type, then closes the screen. A
     * null response shows a short toast (duration 0) and enables send again so the user can retry.
     */
    private fun handleResponse(commentResponse: CommentData?, type: String) {
        log("handleResponse() comment: $commentResponse")
        log("handleResponse() type: $type")

        commentResponse?.let {
            val resultIntent = Intent()
            resultIntent.putExtra(EXTRA_KEY_COMMENT, commentResponse)
            resultIntent.putExtra(EXTRA_KEY_TYPE, type)

            setResult(Activity.RESULT_OK, resultIntent)
            closeKeyboardAndFinish()
        } ?: kotlin.run {
            Toast.makeText(this, R.string.comment_post_error, 0).show()
            findViewCached<View>(R.id.iv_send)?.isEnabled = true
        }
    }

    fun getCommentText(): String {
        if (existingComment != null) {
            val existingPostText = existingComment?.message?.removePrefix(replyPrefix!!)
            if (existingPostText != existingComment?.message && !parentInfo.replyTo.isNullOrEmpty()) {
                val commentPost: PrefixEditText? = findViewCached(R.id.et_comment)
                return "$replyPrefix${commentPost?.getPostCharSeq().toString().trim()}"
            }
        } else {
            if (!parentInfo?.replyTo.isNullOrEmpty()) {
                val commentPost: PrefixEditText? = findViewCached(R.id.et_comment)
                return "$replyPrefix${commentPost?.getPostCharSeq().toString().trim()}"
            }
        }
        val commentPost: PrefixEditText? = findViewCached(R.id.et_comment)
        return commentPost?.getPostCharSeq().toString().trim()
    }

    /**
     * Hides the keyboard from the comment field before finishing, so it does not stay open over
     * the previous screen.
     */
    private fun closeKeyboardAndFinish() {
        log("closeKeyboardAndFinish()")
        val postCommentRef: PrefixEditText? = findViewCached(R.id.et_comment)
        postCommentRef?.hideKeyboard()
        finish()
    }

    /**
     * Serializable so it can travel as an Intent extra. A non-empty replyTo turns on the reply
     * prefix, and parentUUID is passed unchanged into CommentBody.parentUuid.
     */
    data class CommentParentInfo(
            val topicUUID: String,
            val topicType: String,
            val replyTo: String? = null,
            val parentUUID: String? = null
    ) : Serializable

    companion object {
        private const val EXTRA_KEY_USER = "extra_key_user"
        private const val EXTRA_KEY_MESSAGE = "extra_key_message"
        /**
         * Public so callers can read the result Intent, together with EXTRA_KEY_COMMENT.
         */
        const val EXTRA_KEY_TYPE = "extra_key_type"

        const val EXTRA_KEY_COMMENT = "extra_key_comment"
        const val EXTRA_KEY_PARENT_INFO = "extra_key_parent_info"
        const val TAG = "PostCommentActivity"

        /**
         * The user and message keys are private, so this is the only way to write them. The
         * existing comment is left out when null, and onCreate's hasExtra check relies on that.
         */
        fun createIntent(context: Context, user: UserData, parentInfo: CommentParentInfo, existingComment: CommentData? = null): Intent {
            val intent = Intent(context, PostCommentActivity::class.java)
            intent.putExtra(EXTRA_KEY_USER, user)
            intent.putExtra(EXTRA_KEY_PARENT_INFO, parentInfo)
            existingComment?.let {
                intent.putExtra(EXTRA_KEY_MESSAGE, existingComment)
            }
            return intent
        }
    }
}
