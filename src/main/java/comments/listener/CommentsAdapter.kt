/*
 * Feeds a RecyclerView with comment rows, with either one header row or a parent comment plus a
 * header row placed ahead of a paged list of comments or replies. The two factory functions fix
 * the mode through showParentHeader, and that flag drives headerCount, getItemViewType and the
 * index arithmetic in onBindViewHolder. The adapter holds the current user, the parent comment and
 * the list, and pushes the user and parent into each holder at bind time. CommentViewHolder draws
 * a comment as a top-level entry, the parent or a reply, and routes taps and option-menu choices
 * to the two listener interfaces.
 */
package comments.listener

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.item.Drawables
import app.item.Ids
import app.item.Layouts
import app.item.Plurals
import app.item.Strings
import app.menu.MenuItem2
import app.resourceids.ColorIds
import app.resourceids.MenuOrders
import app.time.TimeFormatCache
import app.ui2.formatCommentTime
import app.ui2.formatCount
import app.ui2.updateItems
import com.bumptech.glide.Glide
import com.zensavel.android.core.coremodel.model.BaseDataModel
import com.zensavel.android.core.user.coreuser.data.UserData
import com.zensavel.legacy.models.CommentData
import com.zensavel.legacy.prompt.PromptDialog
import com.zensavel.legacy.prompt.PromptStyleQuestion
import imaging.ImageOptions
import java.util.Date
import logging.AppLogger
import ui.pagination.PaginatedAdapter
import view.inflate2

/**
 * The constructor is private, so instances come only from createWithParent or createWithoutParent,
 * which tie showParentHeader to whether a parent comment is supplied.
 */
class CommentsAdapter private constructor(
    private val showParentHeader: Boolean,
    private var user: UserData?,
    private var parentComment: CommentData?,
    private val commentSelectedListener: CommentSelectedListener,
    private val commentOptionsListener: CommentListener,
    adapterScrollListener: PaginatedAdapter.OnEndReachedListener
) : PaginatedAdapter(adapterScrollListener) {

	/**
	 * Starts as a mutable list because updateComments2 casts it back to MutableList, so assigning
	 * a read-only list here would make that cast throw.
	 */
	private var comments: List<BaseDataModel> = mutableListOf()

    init {
        AppLogger.log("init()", "CommentsAdapter")
    }

    /**
     * Only stores the user without notifying, so rows already on screen show the new user only
     * when they are next bound.
     */
    fun setUser(user: UserData) {
        this.user = user
    }

    fun updateComments2(newComments: List<BaseDataModel>) {
        AppLogger.log("updateComments() w/ newComments.size: ${newComments.size}", "CommentsAdapter")
        // headerCount() is passed along because list rows begin after the header rows, matching
        // the position - headerCount() indexing in onBindViewHolder.
        val oldComments = comments as MutableList<BaseDataModel>
        updateItems(this, oldComments, newComments, headerCount())
    }

    fun updateParentComment(commentData: CommentData?) {
        AppLogger.log("updateParentComment() w/ commentData: $commentData", "CommentsAdapter")
        // A full refresh is used because both header rows read parentComment.
        parentComment = commentData
        notifyDataSetChanged()
    }

    fun markParentDeleted() {
        AppLogger.log("updateParentCommentDeletedAt() ", "CommentsAdapter")
        // Stamps deletedAt with the current time in ISO form, which makes the header row collapse
        // and the parent row show the deleted-comment text; with no parent it changes nothing but
        // still refreshes.
        parentComment?.deletedAt = TimeFormatCache.INSTANCE.isoFormat.format(Date())
        notifyDataSetChanged()
    }

    interface CommentSelectedListener {
        fun onCommentSelected(commentData: CommentData)
        fun onParentCommentClicked()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? CommentViewHolder)?.setUser(user)
        when (getItemViewType(position)) {
            0, 3 -> {
                (holder as ParentCommentViewHolder).apply {
                    // The holder was built with the values current at creation, so the adapter's
                    // present user and parent are copied in before bind.
                    setUser(this@CommentsAdapter.user)
                    setParentComment(this@CommentsAdapter.parentComment)
                    bind(showParentHeader)
                }
            }
            1 -> {
                // Only the list rows (types 1 and 4) pass through the superclass bind; the header
                // rows do not.
                super.onBindViewHolder(holder, position)
                (holder as CommentViewHolder).bindTopLevel(comments[position - headerCount()] as CommentData)
            }
            2 -> {
                val commentHolder = (holder as CommentViewHolder)
                // Type 2 appears only in the with-parent mode, where createWithParent supplies a
                // non-null parent; if updateParentComment(null) is called in that mode, this
                // binding throws.
                commentHolder.bindChild(parentComment!!)
            }
            4 -> {
                super.onBindViewHolder(holder, position)
                (holder as CommentViewHolder).bindReply(comments[position - headerCount()] as CommentData)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0, 3 -> ParentCommentViewHolder(
                parent,
                user,
                parentComment,
                commentSelectedListener
            )
            1, 2, 4 -> CommentViewHolder(
                parent,
                user,
                commentSelectedListener,
                commentOptionsListener
            )
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    /**
     * With a parent, the parent comment and the header row come before the list (2); otherwise
     * only the header row does (1).
     */
    private fun headerCount() = if (showParentHeader) 2 else 1

    override fun getItemCount(): Int {
        // For example, 5 replies with a parent give 7 rows: 5 + 2.
        return comments.size + headerCount()
    }

    // Without a parent: 0 = header row, 1 = comment.
    // With a parent: 2 = parent comment, 3 = header row, 4 = reply.
    override fun getItemViewType(position: Int): Int {
        // For example, with a parent, position 2 is type 4 and binds comments[2 - 2] =
        // comments[0]; without one, position 1 binds comments[0].
        return if (showParentHeader) {
            if (position == 0)
                2
            else if (position == 1)
                3
            else
                4

        } else {
            if (position == 0)
                0
            else
                1
        }
    }

    /**
     * Draws the header row, in the with-parent mode captioned with the parent owner's name, and
     * forwards taps to onParentCommentClicked.
     */
    class ParentCommentViewHolder(
        parent: ViewGroup,
        private var user: UserData?,
        private var parentComment: CommentData?,
        private val listener: CommentSelectedListener
    ) : RecyclerView.ViewHolder(parent.inflate2(Layouts.parentCommentLayout)) {

        private val avatarView = itemView.findViewById<ImageView>(Ids.parentAvatar)
        private val bodyView = itemView.findViewById<TextView>(Ids.parentBody)

        /**
         * 20dp converted to whole pixels for the current screen, e.g. 40px at a density of 2.0.
         */
        private val paddingPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            20f,
            itemView.resources.displayMetrics
        ).toInt()

        fun bind(showParentHeader: Boolean) {
            if (showParentHeader) {
                // Only the left padding changes, indenting the header under the parent comment.
                itemView.setPadding(
                    paddingPx,
                    itemView.paddingTop,
                    itemView.paddingRight,
                    itemView.paddingBottom
                )

                bodyView.text =
                    itemView.context.getString(Strings.parentOwnerFormat, parentComment?.ownerName)

                // A deleted parent hides this row entirely.
                if (parentComment?.deletedAt == null) {
                    itemView.visibility = View.VISIBLE
                } else {
                    itemView.visibility = View.GONE
                    // Besides GONE, the row gets 0×0 layout params so it takes no height in the
                    // list.
                    itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
                }
            } else {
                // Without a parent, the default header text is used and the row is never hidden.
                bodyView.setText(Strings.parentHeaderDefault)
            }

            // The avatar shows the current user's picture, not the parent owner's, with the
            // default drawable when there is no user.
            user?.let {
                avatarView.contentDescription = it.attributes?.username
                Glide.with(itemView)
                    .load(it.attributes?.pictures?.tb?.profile)
                    .apply(ImageOptions.avatarOptions())
                    .into(avatarView)
            } ?: avatarView.setImageResource(Drawables.defaultAvatar)

            // Reset on each bind, which stays correct because the click does not depend on the
            // bound data.
            itemView.setOnClickListener { handleClick(it) }
        }

        private fun handleClick(view: View) {
            listener.onParentCommentClicked()
        }

        fun setUser(user: UserData?) {
            this.user = user
        }

        fun setParentComment(parentComment: CommentData?) {
            this.parentComment = parentComment
        }
    }

    /**
     * Draws one comment in one of the three modes selected by bindTopLevel, bindChild and
     * bindReply, and wires its click and options button to the listeners.
     */
    class CommentViewHolder(
        private val parent: ViewGroup,
        private var user: UserData?,
        private val commentSelectedListener: CommentSelectedListener,
        private val commentOptionsListener: CommentListener
    ) : RecyclerView.ViewHolder(parent.inflate2(Layouts.commentLayout)) {

        companion object

        private val avatarView = itemView.findViewById<ImageView>(Ids.avatar)
        private val nameView = itemView.findViewById<TextView>(Ids.name)
        private val metaView = itemView.findViewById<TextView>(Ids.meta)
        private val messageView = itemView.findViewById<TextView>(Ids.message)
        private val repliesLayout = itemView.findViewById<LinearLayout>(Ids.repliesLayout)
        private val repliesCountView = itemView.findViewById<TextView>(Ids.repliesCount)
        private val repliesLabelView = itemView.findViewById<TextView>(Ids.repliesLabel)
        private val replyIconView = itemView.findViewById<ImageView>(Ids.replyIcon)
        private val moreOptionsButton = itemView.findViewById<ImageButton>(Ids.moreOptions)

        private val paddingPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            20f,
            itemView.resources.displayMetrics
        ).toInt()

        // commentType: 0 = list comment, 1 = parent comment, 2 = reply
        private fun bindComment(data: CommentData, commentType: Int) {

            bindHeader(data)

            bindMessage(data, commentType)

            bindReplies(data, commentType)

            // Set again on every bind so a recycled holder reports the comment it now shows, not
            // an earlier one.
            itemView.setOnClickListener { onItemClick(data, it) }
        }

        private fun onItemClick(data: CommentData, view: View) {
            commentSelectedListener.onCommentSelected(data)
        }

        private fun bindMessage(data: CommentData, commentType: Int) {
            // Deleted comments keep their row but show placeholder text instead of the message.
            if (data.deletedAt != null) {
                messageView.text = parent.context.getString(Strings.deletedCommentMessage)
            } else {
                messageView.text = data.message
            }

            // Both branches assign maxLines so a recycled holder never keeps a previous limit;
            // only top-level list entries are capped at 10 lines.
            if (commentType == 0) {
                messageView.maxLines = 10
            } else {
                messageView.maxLines = Int.MAX_VALUE
            }

            // Replies are indented by the same 20dp as the header row.
            if (commentType == 2) {
                itemView.setPadding(
                    paddingPx,
                    itemView.paddingTop,
                    itemView.paddingRight,
                    itemView.paddingBottom
                )
            }
        }

        private fun bindReplies(data: CommentData, commentType: Int) {
            // A reply shows no reply counter, and its reply icon is hidden once the reply is
            // deleted.
            if (commentType == 2) {
                repliesLayout.visibility = View.GONE
                replyIconView.visibility =
                    if (data.deletedAt == null) View.VISIBLE else View.GONE
            } else {
                replyIconView.visibility = View.GONE
                repliesLayout.visibility = View.VISIBLE

                // The parent comment hides the counter block and label, so the count set below is
                // filled in but not visible.
                if (commentType == 1) {
                    repliesLayout.visibility = View.GONE
                    repliesLabelView.visibility = View.GONE
                } else {
                    repliesLabelView.visibility = View.VISIBLE
                }

                val repliesTotal = data.childCommentsTotalCount
                // For example, a total of 3 sets the counter to "3" and picks the plural form for
                // quantity 3, filled with the formatCount text.
                if (repliesTotal > 0) {
                    repliesCountView.text = repliesTotal.toString()
                    val formattedCount = formatCount(repliesTotal, itemView.context)
                    repliesLabelView.text = itemView.resources.getQuantityString(
                        Plurals.repliesCountPlural,
                        repliesTotal.toInt(),
                        formattedCount
                    )
                } else {
                    // Cleared so that a recycled row does not keep another comment's count.
                    repliesCountView.text = ""
                    repliesLabelView.text = ""
                }
            }
        }

        private fun bindHeader(data: CommentData) {
            // The avatar comes from the comment owner's image, unlike the header row, which uses
            // the current user.
            Glide.with(itemView)
                .load(data.ownerImage)
                .apply(ImageOptions.avatarOptions())
                .into(avatarView)

            avatarView.contentDescription = data.ownerName
            nameView.text = data.ownerName
            metaView.text = formatCommentTime(data, itemView.context)

            // Deleted comments offer no options menu.
            if (data.deletedAt != null) {
                moreOptionsButton.visibility = View.GONE
            } else {
                moreOptionsButton.visibility = View.VISIBLE
                // The match on uuid chooses the menu; with no user, the owner uuid is compared
                // with null.
                if (data.ownerUuid == user?.attributes?.uuid) {
                    moreOptionsButton.setOnClickListener {
                        showOwnCommentMenu(
                            data,
                            it
                        )
                    }
                } else {
                    moreOptionsButton.setOnClickListener {
                        showOtherCommentMenu(
                            data,
                            it
                        )
                    }
                }
            }
        }

        /**
         * Menu for the user's own comments: one option passes the whole comment to
         * onCommentUpdated, the other passes its uuid to deleteComment.
         */
        private fun showOwnCommentMenu(data: CommentData, view: View) {
            val prompt = PromptDialog.PromptBuilder()
                .setTitleId(Strings.commentMenuTitle)
                .setStyle(PromptStyleQuestion)
                .addOption(MenuItem2(Strings.selectCommentOption, MenuOrders.defaultOrder, null, false, {
                    commentOptionsListener.onCommentUpdated(data)
                }))
                .addOption(MenuItem2(Strings.deleteCommentOption, MenuOrders.defaultOrder, null, false, {
                    commentOptionsListener.deleteComment(data.uuid)
                }))
                .build2()
            // The list must sit in a FragmentActivity, or this cast throws when the menu opens.
            prompt.showIn(parent.context as FragmentActivity)
        }

        /**
         * Menu for other users' comments, titled with the owner's name: edit and report pass the
         * uuid to the listener, and cancel does nothing.
         */
        private fun showOtherCommentMenu(data: CommentData, view: View) {
            val prompt = PromptDialog.PromptBuilder()
                .setTitleText(
                    itemView.context.getString(
                        Strings.otherCommentMenuTitleFormat,
                        data.ownerName
                    )
                )
                .setStyle(PromptStyleQuestion)
                .addOption(MenuItem2(Strings.editCommentOption, MenuOrders.defaultOrder, null, false, {
                    commentOptionsListener.onCommentEdited(data.uuid)
                }))
                .addOption(MenuItem2(Strings.reportCommentOption, MenuOrders.defaultOrder, null, false, {
                    commentOptionsListener.onCommentReported(data.uuid)
                }))
                .addOption(MenuItem2(Strings.cancelOption, MenuOrders.defaultOrder, null, false, {}))
                .build2()
            prompt.showIn(parent.context as FragmentActivity)
        }

        fun setUser(user: UserData?) {
            this.user = user
        }

        /**
         * Each public entry point fixes the commentType used by bindMessage and bindReplies: 2 for
         * a reply, 1 for the parent, 0 for a top-level entry.
         */
        fun bindReply(data: CommentData) = bindComment(data, 2)
        fun bindChild(data: CommentData) = bindComment(data, 1)
        fun bindTopLevel(data: CommentData) = bindComment(data, 0)
    }

    companion object {

        /**
         * With-parent mode: two header rows, the parent drawn at position 0 and the list read as
         * replies (type 4).
         */
        fun createWithParent(data: UserData?,
                             parentComment: CommentData,
                             commentSelectedListener: CommentSelectedListener,
                             commentOptionsListener : CommentListener,
                             adapterScrollListener: PaginatedAdapter.OnEndReachedListener
        ): CommentsAdapter {
            return CommentsAdapter(
                true,
                data,
                parentComment,
                commentSelectedListener,
                commentOptionsListener,
                adapterScrollListener
            )
        }

        /**
         * Without-parent mode: one header row at position 0 and the list read as top-level
         * comments (type 1), with no parent.
         */
        fun createWithoutParent(data: UserData?,
                                commentSelectedListener: CommentSelectedListener,
                                commentOptionsListener : CommentListener,
                                adapterScrollListener: PaginatedAdapter.OnEndReachedListener
        ): CommentsAdapter {
            return CommentsAdapter(
                false,
                data,
                null,
                commentSelectedListener,
                commentOptionsListener,
                adapterScrollListener
            )
        }
    }
}
