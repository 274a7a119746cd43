/*
 * Binds one VOD item's row in a RecyclerView list: text fields, a resume position from
 * WatchTimeStorage, a download status icon and three click targets. The vodListLocation given at
 * construction decides the playback source sent on a row click, whether the download icon may
 * show, and which of the now-playing badge and the more-options button appear. Row clicks go to
 * vodItemSelectedListener, download icon clicks go to vodItemListener with the current artwork,
 * and more-options clicks go to metadataManager.
 */
package app.state

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.graphics.drawable.toBitmapOrNull
import androidx.recyclerview.widget.RecyclerView
import app.feed.ItemSelectionListener
import app.home.AppState
import app.item.IdRes
import app.item.ItemStateStore
import app.item.MiscRes
import app.item.ui.ItemOptionsListener
import app.playlist.PlaylistType
import app.ui2.bindVodItem
import app.ui6.setDownloadStatus
import com.zensavel.android.core.brightcove.corebrightcove.data.DownloadState
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.item.extensions.parentTitle
import com.zensavel.android.core.coremodel.model.sponsor.extensions.availableDisplayDate
import com.zensavel.android.core.coremodel.model.vod.VODAttributes
import logging2.Logger4
import view.inflate2
import watchtime.WatchTimeStorage

/**
 * Inflates MiscRes.vodItem into parent to make itemView; vodListLocation defaults to StateLoading,
 * which gives the Default playback source and a visible options button.
 */
class VodItemViewHolder(
    parent: ViewGroup,
    private val vodItemSelectedListener: ItemSelectionListener,
    private val metadataManager: ItemOptionsListener?,
    private val itemMetadataManager: ItemStateStore,
    private val appState: AppState,
    private val vodItemListener: ItemDownloadCallback,
    private val vodListLocation: SealedState = StateLoading.INSTANCE,
) : RecyclerView.ViewHolder(parent.inflate2(MiscRes.vodItem)) {

    // region Public
    companion object
    // endregion

    // region itemView
    private val nowPlayingView: RelativeLayout = itemView.findViewById(IdRes.nowPlaying)
    private val titleView: TextView = itemView.findViewById(IdRes.vodTitle)
    private val dateView: TextView = itemView.findViewById(IdRes.vodDate)
    private val parentTitleView: TextView = itemView.findViewById(IdRes.vodParentTitle)
    private val descriptionView: TextView = itemView.findViewById(IdRes.vodDescription)
    private val downloadStaticView: ImageView = itemView.findViewById(IdRes.downloadStatic)
    private val moreOptionsButton: ImageButton = itemView.findViewById(IdRes.moreOptions)
    // endregion

    private fun getPlaybackSource() = when (vodListLocation) {
        // StateLoading maps to Default and StateReady maps to Watchlist; StateIdle, StateFailed
        // and any other value fall through to Download.
        StateLoading.INSTANCE -> PlaylistType.Default
        StateReady.INSTANCE -> PlaylistType.Watchlist
        else -> PlaylistType.Download
    }

    fun bind5(
        item: ItemData<VODAttributes, *>,
        state: DownloadState?,
        nowPlayingVisible: Boolean = false
    ) {
        // Read once per bind, so the options lambdas below pass the watchlist and rating flags as
        // they were at binding, not as they are at the click.
        val metadataState = itemMetadataManager.getState(item.uuid)
        val list = WatchTimeStorage.positionsLive.value
        // Takes the first saved position whose uuid matches by content; with no list yet or no
        // match, the position is 0.
        val positionMatch = list?.firstOrNull { cur ->
            cur.uuid.contentEquals(item.uuid)
        }
        val position = positionMatch?.position ?: 0
        val userData = appState.userData
        bindVodItem(item, itemView, position, userData)
        titleView.text = item.attributes.title
        parentTitleView.text = item.parentTitle
        dateView.text = item.attributes.availableDisplayDate
        descriptionView.text = item.attributes.description

        // A row click reports the item with null as the second argument and the playback source
        // derived from vodListLocation.
        fun onClickListener() {
            this@VodItemViewHolder.vodItemSelectedListener.onItemSelected(item, null, this@VodItemViewHolder.getPlaybackSource())
        }

        itemView.setOnClickListener { _ ->
            onClickListener()
        }

        // The download icon shows only for downloadable items outside StateFailed; otherwise it is
        // hidden and no status is set.
        if (item.attributes.downloadable && vodListLocation != StateFailed.INSTANCE) {
            downloadStaticView.visibility = View.VISIBLE
            // There are three cases. With no status but a status code, the icon takes that code,
            // but only when the title equals state.video's name. With no state, or with neither
            // field set, it gets the default null status. With a status, it gets that status's own
            // code. Example: state null gives setDownloadStatus(null); status null with a code
            // present and names that differ gives no status call, and the icon is only made
            // visible.
            if (state?.status == null) {
                val stateStatusCode = state?.statusCode
                if (state != null && stateStatusCode != null) {
                    val statusCode = stateStatusCode.toInt()
                    if (item.attributes.title.equals(state.video?.name)) {
                        Logger4.log(
                            "bind() state.status is null, but state.statusCode is not. itemTitle equals " +
                                "state.video.name binding downloadState.", "VODItemViewHolder")
                        this.downloadStaticView.setDownloadStatus(statusCode, "VODItemViewHolder")
                    }
                } else {
                    Logger4.log(
                        "bind() statuses are null. Binding default download state.",
                        "VODItemViewHolder"
                    )
                    this.downloadStaticView.visibility = View.VISIBLE
                    this.downloadStaticView.setDownloadStatus(null, "VODItemViewHolder")
                }
            } else {
                val statusForName = state.status
                if (statusForName != null) {
                    Logger4.log(
                        "bind() state.status is not null, binding download state.",
                        "VODItemViewHolder"
                    )
                    this.downloadStaticView.setDownloadStatus(statusForName.code, "VODItemViewHolder")
                }
            }

            // Reads the artwork drawable at click time, so the bitmap reflects what the image view
            // holds then, or is null if it holds nothing; state is the value captured at bind.
            fun onClickListener() {
                Logger4.log(
                    "bind() -> downloadAction.downloadOnClickListener() w/ " +
                        "item: ${item.attributes.title}", "VODItemViewHolder")
                val artView = this@VodItemViewHolder.itemView.findViewById<ImageView>(IdRes.artImage)
                val art = artView.drawable
                this@VodItemViewHolder.vodItemListener.onItemDownloaded(
                        item,
                        state,
                        art?.toBitmapOrNull()
                    )
            }

            downloadStaticView.setOnClickListener {
                onClickListener()
            }

        } else downloadStaticView.visibility = View.GONE

        // Sets the now-playing badge and the options button for each location; a value outside
        // these four branches leaves both as previously bound.
        when (vodListLocation) {
            StateLoading.INSTANCE -> {
                nowPlayingView.visibility = View.GONE
                moreOptionsButton.visibility = View.VISIBLE
                // With no metadataManager, the button stays visible but the click does nothing.
                moreOptionsButton.setOnClickListener { _ ->
                    metadataManager?.showCompactOptions(
                        this.appState.userData,
                        item,
                        metadataState.isWatchlisted,
                        metadataState.isRated
                    )
                }
            }

            StateReady.INSTANCE -> {
                nowPlayingView.visibility = View.GONE
                moreOptionsButton.visibility = View.VISIBLE
                // Watchlisted is passed as true here, whatever metadataState holds.
                moreOptionsButton.setOnClickListener { _ ->
                    metadataManager?.showCompactOptions(
                        appState.userData,
                        item,
                        true,
                        metadataState.isRated
                    )
                }
            }

            StateIdle.INSTANCE -> {
                nowPlayingView.visibility = View.GONE
                moreOptionsButton.visibility = View.GONE
            }

            StateFailed.INSTANCE -> {
                // nowPlayingVisible only takes effect in this branch; every other branch here
                // hides the badge.
                nowPlayingView.visibility = if (nowPlayingVisible) View.VISIBLE else View.GONE
                moreOptionsButton.visibility = View.GONE
            }
        }
    }
}
