/*
 * Binds the first model of a home-feed list into the featured-item row. A FeaturedItemData is
 * unwrapped to its inner item, plain ItemData is used as is, and getFeaturedData turns the result
 * into the data that bindFeatured draws. The same bind call wires three clicks that lead back out
 * through the injected listeners: the row opens the item, the more-options button shows compact
 * options, and the download area starts a download. Item metadata, premium status and download
 * state are read once per bind and captured by those click handlers, while logDebug calls go to
 * the delegated Logger2.
 */
package app.home

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.downloads.DownloadListener
import app.feed.ItemSelectionListener
import app.item.IdRes
import app.item.ItemDataListener
import app.item.ItemStateStore
import app.item.MiscRes
import app.item.ui.ItemOptionsListener
import app.playlist.PlaylistType
import app.ui2.bindFeatured
import app.ui6.showDownloadStatus
import com.zensavel.android.core.brightcove.corebrightcove.data.DownloadState
import com.zensavel.android.core.coremodel.model.UUIDDataModel
import com.zensavel.android.core.coremodel.model.featured.FeaturedItemData
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.item.extensions.isVOD
import com.zensavel.android.core.coremodel.model.vod.VODAttributes
import com.zensavel.android.core.coremodel.model.vod.VODLinks
import com.zensavel.android.core.user.coreuser.data.extensions.isPremiumMember
import com.zensavel.legacy.models.getFeaturedData
import java.lang.ref.WeakReference
import logging2.AppLogger
import logging2.Logger2
import view.inflate2

/**
 * Displays the featured item in the home feed.
 */
class HomeFeatureViewHolder(
    parent: ViewGroup,
    private val vodItemSelectedListener: ItemSelectionListener,
    private val itemMetadataManager: ItemStateStore,
    private val appState: AppState,
    private val moreOptionsListener: ItemOptionsListener,
    private val downloadVideoItemListener: WeakReference<DownloadListener>,
    private val onItemDataClickListener: ItemDataListener,
    logRepoDelegate: Logger2,
) : RecyclerView.ViewHolder(
    parent.inflate2(MiscRes.home_feature_item),
),
    Logger2 by logRepoDelegate {
    private val moreOptionsButton = itemView.findViewById<ImageButton>(IdRes.more_options_button)

    /**
     * Container for the download icon; every bind that reaches featured data either shows it or
     * hides it.
     */
    private val downloadAction = itemView.findViewById<FrameLayout>(IdRes.download_action)

    /**
     * Binds the given [items] and [downloadFeedItem] to the [itemView].
     */
    fun bind2(
        items: List<UUIDDataModel>?,
        downloadFeedItem: DownloadState?,
    ) {
        logDebug("bind()", "HomeFeatureViewHolder")
        // Only the first entry matters. A null or empty list, or a first entry of any other type,
        // gives null, and then the method returns without changing any view or listener.
        val itemData = when (val model = items?.firstOrNull()) {
            is FeaturedItemData -> model.item
            is ItemData<*, *> -> model
            else -> null
        }

        itemData?.getFeaturedData()?.let { featuredData ->
            AppLogger.logDebug("bind() featuredData: $itemData ", "HomeFeatureViewHolder")
            featuredData.bindFeatured(itemView)
            // Read here at bind time, so a later options click passes the watchlisted and rated
            // flags as they were when the row was bound, not as they are at click time.
            val itemMetadata = itemMetadataManager.getState(featuredData.uuid)

            moreOptionsButton.setOnClickListener {
                moreOptionsListener.showCompactOptions(
                    appState.userData,
                    itemData,
                    itemMetadata.isWatchlisted,
                    itemMetadata.isRated,
                )
            }

            itemView.setOnClickListener {
                // VOD items go to the selection listener with the casts their type implies, a null
                // second argument and the default playlist type; every other item goes to the
                // generic item-data listener.
                if (itemData.isVOD) {
                    val vodAttributes = itemData.attributes as VODAttributes
                    logDebug("HomeFeatureViewHolder.onClick() w/ ${vodAttributes.title}", "HomeFeatureViewHolder")

                    vodItemSelectedListener.onItemSelected(
                        itemData as ItemData<VODAttributes, VODLinks>, null, PlaylistType.Default,
                    )
                } else {
                    logDebug("HomeFeatureViewHolder.onClick() w/ ${itemData.canonicalLinks.self}", "HomeFeatureViewHolder")
                    onItemDataClickListener.onItemData(itemData)
                }
            }

            // The download area needs both the downloadable flag and VOD attributes; if either is
            // missing it is hidden.
            if (featuredData.downloadable && itemData.attributes is VODAttributes) {
                downloadAction.isVisible = true

                val isNonPremiumUser =
                    !appState.userData.isPremiumMember

                downloadAction.findViewById<ImageView>(IdRes.download_static).apply {
                    // Prefers the nested status code and falls back to statusCode; with no
                    // download state at all, null is passed.
                    showDownloadStatus(
                        downloadFeedItem?.status?.code ?: downloadFeedItem?.statusCode,
                        "HomeFeatureViewHolder",
                    )
                }

                downloadAction.setOnClickListener {
                    // The listener is held weakly, so once it has been collected the click does
                    // nothing.
                    downloadVideoItemListener
                        .get()
                        ?.onItemDownloaded(
                            itemData,
                            downloadFeedItem,
                            isNonPremiumUser,
                            null,
                        )
                }
            } else {
                downloadAction.isGone = true
            }
        }
    }
}
