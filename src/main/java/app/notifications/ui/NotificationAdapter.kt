/*
 * Shows a paged list of notifications and picks one of three row kinds for each item from its
 * template token. getItemViewType maps the token to a view type, onCreateViewHolder turns that
 * type into a holder, and every holder shares the one notificationHandler. Binding runs the base
 * PaginatedAdapter bind first, then gives the holder the item at that position. Items reach the
 * list only through submitNotifications.
 */
package app.notifications.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.android.core.coremodel.model.BaseDataModel
import com.zensavel.legacy.models.NotificationData
import com.zensavel.legacy.models.NotificationToken
import ui.pagination.PaginatedAdapter
import app.ui2.ListUpdates

class NotificationAdapter(
    scrollListener: PaginatedAdapter.OnEndReachedListener,
    private val notificationHandler: NotificationHandler,
) : PaginatedAdapter(scrollListener) {

    /**
     * Typed as read-only but backed by an ArrayList, because submitNotifications casts it to a
     * mutable list and ListUpdates.replaceItems changes it in place, so it has to stay a mutable
     * list.
     */
    private val notifications: List<NotificationData> = ArrayList()

    companion object {
        private const val VIEW_TYPE_EPISODE = 0
        private const val VIEW_TYPE_COMMENT = 1
        private const val VIEW_TYPE_URL = 2
    }

    fun bindNotification(holder: NotificationViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bind(notifications[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        // The else branch covers VIEW_TYPE_URL and any other value, so an unexpected type still
        // gets a URL holder rather than failing.
        return when (viewType) {
            VIEW_TYPE_EPISODE -> EpisodeNotificationViewHolder(parent, notificationHandler)
            VIEW_TYPE_COMMENT -> CommentNotificationViewHolder(parent, notificationHandler)
            else -> UrlNotificationViewHolder(parent, notificationHandler)
        }
    }

    fun submitNotifications(newNotifications: List<NotificationData>) = ListUpdates.replaceItems(
        this,
        notifications as MutableList<BaseDataModel>,
        newNotifications,
    )

    override fun getItemCount() = notifications.size

    override fun getItemViewType(position: Int) =
        when (notifications[position].meta.notifyTemplateToken) {
            NotificationToken.LIVE,
            NotificationToken.EPISODE -> VIEW_TYPE_EPISODE

            NotificationToken.COMMENT_MENTION,
            NotificationToken.COMMENT_REPLY -> VIEW_TYPE_COMMENT

            else -> VIEW_TYPE_URL
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns a NotificationViewHolder subclass for
        // every view type.
        bindNotification(holder as NotificationViewHolder, position)
    }
}
