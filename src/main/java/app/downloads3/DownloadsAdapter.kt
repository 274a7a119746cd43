/*
 * Keeps a RecyclerView list of DownloadState rows in step with single download events and with
 * batches of downloaded and offline videos. Three update paths (onDownloadStateChanged, also
 * reached through updateDownloadState, then updateDownloadedVideos and updateOfflineVideos) each
 * lock the adapter and match incoming states to rows by video id or by the offline video's
 * videoUid. Each builds a new list and hands it to submitList. removeItem drops the row under a
 * given holder. Every list change passes through the overridden submitList, which clears pending
 * removals and tells the weakly held adapter listener whether the list is now empty before
 * ListAdapter diffs it. Binding fills a row from its offline video first and its video second, and
 * wires button and row clicks to the weakly held action listener only when the row's status code
 * allows it.
 */
package app.downloads3

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.offline.createOfflineDownloadState
import app.resources3.LayoutIds
import app.ui.download.DownloadListener as DownloadActionListener
import app.ui.download.DownloadViewHolder
import app.ui6.isEnabledFor
import app.util.bindProgress
import app.util.formatDuration
import com.brightcove.player.model.Video
import com.bumptech.glide.Glide
import com.zensavel.android.core.brightcove.corebrightcove.data.DownloadState
import com.zensavel.android.core.coremodel.model.ondemand.OfflineVideo
import download.DownloadStateListener
import java.io.File
import java.lang.ref.WeakReference
import logging2.Logger2
import resourceid.ResourceIds
import status.describeLong
import status.isClickable
import ui.title.TitleViewHolder as SectionViewHolder
import video.extensions.createDownloadState
import video.extensions.createDownloadStateWithOffline
import video.extensions.hasOfflineVideo
import video.extensions.hasVideo
import view.showView

/**
 * Rows are DownloadState values compared by OfflineDownloadDiffCallback. Both listeners are held
 * through WeakReference, so a callback whose owner has been collected is skipped rather than kept
 * alive by the adapter or its click lambdas.
 */
class DownloadsAdapter(
    private val adapterListener: WeakReference<DownloadsAdapterListener>,
    downloadViwHolderListener: WeakReference<DownloadActionListener>
) : ListAdapter<DownloadState, RecyclerView.ViewHolder>(OfflineDownloadDiffCallback()),
    DownloadStateListener {

    /**
     * Each click re-reads this reference through get(), so once the listener's owner is gone a
     * click does nothing.
     */
    private val viewHolderListener = downloadViwHolderListener

    init {
        Logger2.log("init()", TAG)
    }

    /**
     * Merges one state pushed by the download layer. A row matched by video id is replaced only
     * when it already carries offline data for a different videoUid. With no such row, the state
     * either upgrades the row whose video id equals its offline videoUid, is appended, or becomes
     * the only row of an empty list.
     */
    override fun onDownloadStateChanged(downloadState: DownloadState) {
        // Locks on the adapter, as the other two update methods do, so their read-copy-submit
        // cycles over currentList do not interleave across threads.
        synchronized(this) {
            Logger2.log("updateDownloadState() w/ state: downloadState: $downloadState", TAG)
            Logger2.log(
                "updateDownloadState() w/ state: downloadState status code: ${downloadState.statusCode?.let {
                    describeLong(
                        it
                    )
                }}", TAG
            )
            Logger2.log(
                "updateDownloadState() w/ state: downloadState.video.id: ${downloadState.video?.id}",
                TAG
            )
            Logger2.log(
                "updateDownloadState() w/ state: downloadState.offlineVideo: ${downloadState.offlineVideo}",
                TAG
            )
            Logger2.log("updateDownloadState()  currentList: $currentList", TAG)
            // find returns the first match. A state with no video has a null id, so it matches the
            // first row whose video or id is null, since null == null holds.
            val state: DownloadState? = this.currentList.find {
                it.video?.id == downloadState.video?.id
            }
            // Finds the row whose video this state's offline copy belongs to. For example, a row
            // with video id v7 matches when offlineVideo.videoUid is v7.
            val offlineVideoState: DownloadState? = this.currentList.find {
                it.video?.id == downloadState.offlineVideo?.videoUid
            }
            Logger2.log("updateDownloadState() w/ video.name: ${downloadState.video?.name}", TAG)
            Logger2.log(
                "updateDownloadState() w/ offline video.name: ${downloadState.offlineVideo?.title}",
                TAG
            )
            // No row has this video's id, so the state is new to the list.
            if (state == null) {
                Logger2.log("updateDownloadState() state is null", TAG)
                if (currentList.isEmpty()) {
                    Logger2.log(
                        "updateDownloadState() currentList isEmpty. Calling submitList()",
                        TAG
                    )
                    // An empty list holds no offline partner to merge with, so the state becomes
                    // the only row.
                    submitList(mutableListOf(downloadState))
                } else {
                    Logger2.log(
                        "updateDownloadState() currentList is NOT empty. w/ currentList.size: ${currentList.size}",
                        TAG
                    )
                    Logger2.log(
                        "updateDownloadState() downloadState.video?.id: ${downloadState.video?.id}",
                        TAG
                    )
                    Logger2.log(
                        "updateDownloadState() downloadState.offlineVideo?.videoUid: ${downloadState.offlineVideo?.videoUid}",
                        TAG
                    )
                    if (offlineVideoState != null) {
                        Logger2.log(
                            "offlineVideoState not null. offlineState: $offlineVideoState",
                            TAG
                        )
                        val updatedList = currentList.toMutableList() // make the list mutable

                        val status = downloadState.statusCode
                        val offlineStateVideo = offlineVideoState.video
                        // The merged row keeps the matched row's video and takes the incoming
                        // status and offline data. If the status code or that row's video is
                        // missing, nothing is merged and an unchanged copy is still submitted
                        // below.
                        val updatedDownloadState =
                            if (status != null && offlineStateVideo != null) {
                                createDownloadStateWithOffline(
                                    offlineStateVideo,
                                    status,
                                    downloadState.offlineVideo
                                )
                            } else {
                                null
                            }

                        if (updatedDownloadState != null) {
                            // indexOf finds the row because offlineVideoState came from this list.
                            // For [A, B, C] with B matched, B is at 1, removal gives [A, C] and
                            // the insert gives [A, M, C], so the row keeps its place.
                            val indexToAdd: Int = updatedList.indexOf(offlineVideoState)
                            updatedList.remove(offlineVideoState)
                            updatedList.add(indexToAdd, updatedDownloadState)
                        }

                        submitList(updatedList)

                    } else {
                        Logger2.log(
                            "updateDownloadState() offlineVideoState is null. Submitting after adding downloadState.",
                            TAG
                        )
                        // With no related row the state goes at the end of a copy, because
                        // currentList is read-only.
                        submitList(currentList.toMutableList().also {
                            it.add(downloadState)
                        })
                    }
                }

                Logger2.log("updateDownloadState() ", TAG)
                // Returning keeps the matched-row logic below from running with a null state.
                return
            }

            Logger2.log("updateDownloadState() videoState not null: $state", TAG)

            // These two branches only log; the test below decides whether the list changes.
            if (state.hasVideo && !state.hasOfflineVideo) {
                Logger2.log("updateDownloadState() state.video: ${state.video}", TAG)
                Logger2.log("updateDownloadState() state.video.id: ${state.video?.id}", TAG)
                Logger2.log("updateDownloadState() no offline data", TAG)
            } else if (state.hasVideo && state.hasOfflineVideo) {
                Logger2.log("updateDownloadState() state.video: ${state.video}", TAG)
                Logger2.log("updateDownloadState() state.video.id: ${state.video?.id}", TAG)
                Logger2.log(
                    "updateDownloadState() state.offlineVideo: ${state.offlineVideo}",
                    TAG
                )
            }

            // Example: a row with video v3 and offline videoUid v9 meets an incoming state for v3,
            // so the row is replaced. If the videoUid were v3, or the row had no offline data,
            // nothing is submitted.
            if (state.hasVideo && state.hasOfflineVideo && state.offlineVideo?.videoUid != downloadState.video?.id) {
                Logger2.log("updateDownloadState() Calling submitList()", TAG)
                val updatedList = currentList.toMutableList() // make the list mutable
                val indexToAdd: Int = updatedList.indexOf(state)
                Logger2.log("updateDownloadState() index to add to: $indexToAdd", TAG)

                // state came from this list, so indexOf is at least 0. NO_POSITION is -1, the same
                // value indexOf returns for a miss.
                if (indexToAdd != androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
                    updatedList[indexToAdd] = downloadState
                }
                Logger2.log("updateDownloadState() currentList[$indexToAdd]: ${currentList?.get(indexToAdd)}", TAG)

                submitList(updatedList)
            } else {
                Logger2.log("updateDownloadState() Ignoring call to submitList()", TAG)
            }
        }
    }

    /** The name DownloadsFragment gives [onDownloadStateChanged]. */
    fun updateDownloadState(downloadState: DownloadState) = onDownloadStateChanged(downloadState)

    /**
     * Returns the removed state, or null when the holder's position is outside the list.
     */
    fun removeItem(holderToRemove: RecyclerView.ViewHolder): DownloadState? {
        Logger2.log("removeItem() at adapterPosition: ${holderToRemove.adapterPosition}", TAG)

        // RecyclerView reports NO_POSITION (-1) when it cannot give the holder a position. That
        // fails the range check, so null is returned and the list is not touched.
        val itemToRemove =
            holderToRemove.adapterPosition.takeIf { it in 0 until itemCount }?.let {
                currentList[it]
            } ?: return null

        // minus removes every element equal to an entry here, so an equal duplicate of this state
        // is dropped as well. The submitList override empties this list, so it holds only the
        // current removal.
        removedItems.add(itemToRemove)

        // minus builds a new list, so currentList stays as is until the differ commits the result.
        submitList(currentList.minus(removedItems) as MutableList<DownloadState>)

        return itemToRemove
    }

    /**
     * Merges a batch of Video objects and submits once at the end. Each video's state has the same
     * three outcomes as in onDownloadStateChanged: merged into the row its offline copy belongs
     * to, appended, or put in place of a row whose offline videoUid differs.
     */
    fun updateDownloadedVideos(
        videos: List<Video>
    ) {
        synchronized(this) {
            // Holds the list to submit. Once set, it also serves as the working list for later
            // videos in the batch.
            var updates = mutableListOf<DownloadState>()

            videos.forEach { video ->
                Logger2.log("updateDownloadedVideos() w/ video: $video", TAG)
                Logger2.log("updateDownloadedVideos()  currentList: $currentList", TAG)
                // ifEmpty moves later videos onto updates after the first change. Example:
                // currentList [A] and videos B and C with no matches. B gives updates [A, B]; C is
                // then matched against [A, B] and gives [A, B, C].
                val workingList = updates.ifEmpty { currentList }

                // The result is nullable. The branches that add or place it use !!, which throws
                // if it is null.
                val state: DownloadState? = createDownloadState(
                    video,
                    8
                )

                val videoState: DownloadState? = workingList.find { downloadState ->
                    downloadState.video?.id == state?.video?.id
                }
                val offlineVideoState: DownloadState? = workingList.find {
                    it.video?.id == state?.offlineVideo?.videoUid
                }

                Logger2.log(
                    "updateDownloadedVideos() w/ video.name: ${state?.video?.name}",
                    TAG
                )
                Logger2.log(
                    "updateDownloadedVideos() w/ offline video.name: ${state?.offlineVideo?.title}",
                    TAG
                )

                if (videoState == null) {
                    Logger2.log("updateDownloadedVideos() state is null", TAG)
                    // This tests the adapter's list, not updates. When the adapter starts empty,
                    // every new video is added here in order, while duplicates within the batch
                    // are still found in updates through workingList.
                    if (currentList.isEmpty()) {
                        Logger2.log(
                            "updateDownloadedVideos() currentList isEmpty. Calling submitList()",
                            TAG
                        )
                        updates.add(state!!)
                    } else {
                        Logger2.log(
                            "updateDownloadedVideos() currentList is NOT empty. w/ currentList.size: ${currentList.size}",
                            TAG
                        )
                        Logger2.log(
                            "updateDownloadedVideos() downloadState.video?.id: ${state?.video?.id}",
                            TAG
                        )
                        Logger2.log(
                            "updateDownloadedVideos() downloadState.offlineVideo?.videoUid: ${state?.offlineVideo?.videoUid}",
                            TAG
                        )
                        if (offlineVideoState != null) {
                            Logger2.log(
                                "updateDownloadedVideos()vofflineVideoState not null. offlineState: $offlineVideoState",
                                TAG
                            )

                            // A copy of the working list. Assigning it to updates below makes it
                            // the working list for the next video, even when no merged state was
                            // made.
                            val updatedList = workingList.toMutableList() // make the list mutable
                            val status = state?.statusCode
                            val offlineStateVideo = offlineVideoState.video
                            val updatedDownloadState =
                                if (status != null && offlineStateVideo != null) {
                                    createDownloadStateWithOffline(
                                        offlineStateVideo,
                                        status,
                                        state?.offlineVideo
                                    )
                                } else {
                                    null
                                }

                            if (updatedDownloadState != null) {
                                // Same in-place swap as in onDownloadStateChanged: the merged row
                                // takes the old row's position.
                                val indexToAdd: Int = updatedList.indexOf(offlineVideoState)
                                updatedList.apply {
                                    remove(offlineVideoState)
                                    add(indexToAdd, updatedDownloadState)
                                }
                            }
                            updates = updatedList
                        } else {
                            Logger2.log(
                                "updateDownloadedVideos() offlineVideoState is null. Submitting after adding downloadState.",
                                TAG
                            )
                            updates = workingList.toMutableList().also {
                                it.add(state!!)
                            }
                        }
                    }
                } else {
                    Logger2.log("updateDownloadedVideos() videoState not null: $videoState", TAG)

                    if (videoState.hasVideo && !videoState.hasOfflineVideo) {
                        Logger2.log("updateDownloadedVideos() state.video: ${videoState.video}", TAG)
                        Logger2.log("updateDownloadedVideos() state.video.id: ${videoState.video?.id}", TAG)
                        Logger2.log("updateDownloadedVideos() no offline data", TAG)
                    } else if (videoState.hasVideo && videoState.hasOfflineVideo) {
                        Logger2.log("updateDownloadedVideos() state.video: ${videoState.video}", TAG)
                        Logger2.log("updateDownloadedVideos() state.video.id: ${videoState.video?.id}", TAG)
                        Logger2.log("updateDownloadedVideos() state.offlineVideo: ${videoState.offlineVideo}", TAG)
                    }

                    if (videoState.hasVideo && videoState.hasOfflineVideo && videoState.offlineVideo?.videoUid != state?.video?.id) {
                        Logger2.log("updateDownloadedVideos() Calling submitList()", TAG)
                        // A full copy of the working list in which the matched row is replaced by
                        // the new state.
                        val updatedList = workingList.toMutableList() // make the list mutable
                        val indexToAdd: Int = updatedList.indexOf(videoState)
                        Logger2.log("updateDownloadedVideos() index to add to: $indexToAdd", TAG)

                        if (indexToAdd != androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
                            updatedList.set(indexToAdd, state!!)
                        }
                        Logger2.log("updateDownloadedVideos() currentList[$indexToAdd]: ${currentList?.getOrNull(indexToAdd)}", TAG)

                        updates = updatedList
                    } else {
                        Logger2.log("updateDownloadedVideos() Ignoring call to submitList()", TAG)
                    }
                }
            }

            // A batch that changed nothing leaves updates empty, so nothing is submitted and the
            // adapter listener hears neither onDataSubmitted nor onEmptied.
            if (updates.isNotEmpty()) {
                submitList(updates)
            }
        }
    }

    /**
     * Merges a batch of offline videos. Every entry is matched against currentList only. Results
     * go to three collections: updates (first rows, merged states or a full replacement list),
     * toRemove (the rows those merged states replace) and appended (states with no related row).
     * The final block combines them into one submitted list.
     */
    fun updateOfflineVideos(
        offlineVideos: List<OfflineVideo>
    ) {
        synchronized(this) {
            var updates = mutableListOf<DownloadState>()
            val toRemove = arrayListOf<DownloadState>()
            val appended = arrayListOf<DownloadState>()

            offlineVideos.forEach { video ->
                Logger2.log("updateOfflineVideos() w/ video: $video", TAG)
                Logger2.log("updateOfflineVideos()  currentList: $currentList", TAG)

                // Built from the offline video, so unlike createDownloadState this value is never
                // null.
                val state: DownloadState = createOfflineDownloadState(
                    video,
                    8
                )

                // Lookups read only currentList, so two offline videos in one call cannot see each
                // other's changes.
                val videoState: DownloadState? = currentList.find { downloadState ->
                    downloadState.video?.id == state.video?.id
                }
                val offlineVideoState = currentList.find {
                    it.video?.id == state.offlineVideo?.videoUid
                }

                Logger2.log("updateOfflineVideos() w/ video.name: ${state?.video?.name}", TAG)
                Logger2.log(
                    "updateOfflineVideos() w/ offline video.name: ${state?.offlineVideo?.title}",
                    TAG
                )

                if (videoState == null) {
                    Logger2.log("updateOfflineVideos() state is null", TAG)
                    // With an empty adapter list, each offline video is added to updates in order
                    // and toRemove stays empty, so updates is later submitted as is.
                    if (currentList.isEmpty()) {
                        Logger2.log("updateOfflineVideos() currentList isEmpty. Calling submitList()", TAG)
                        updates.add(state!!)
                    } else {
                        Logger2.log(
                            "updateOfflineVideos() currentList is NOT empty. w/ currentList.size: ${currentList.size}",
                            TAG
                        )
                        Logger2.log(
                            "updateOfflineVideos() downloadState.video?.id: ${state?.video?.id}",
                            TAG
                        )
                        Logger2.log(
                            "updateOfflineVideos() downloadState.offlineVideo?.videoUid: ${state?.offlineVideo?.videoUid}",
                            TAG
                        )
                        if (offlineVideoState != null) {
                            Logger2.log(
                                "updateOfflineVideos() offlineVideoState not null. offlineState: $offlineVideoState",
                                TAG
                            )

                            val status = state?.statusCode
                            val offlineStateVideo = offlineVideoState.video
                            val updatedDownloadState =
                                if (status != null && offlineStateVideo != null) {
                                    createDownloadStateWithOffline(
                                        offlineStateVideo,
                                        status,
                                        state?.offlineVideo
                                    )
                                } else {
                                    null
                                }

                            if (updatedDownloadState != null) {
                                // Adding to both lists together keeps entry i of toRemove and
                                // entry i of updates as one replacement pair for the final merge.
                                toRemove.add(offlineVideoState)
                                updates.add(updatedDownloadState)
                            }

                            Logger2.log("updateOfflineVideos() updates after adding: $updates", TAG)
                        } else {
                            Logger2.log("updateOfflineVideos() offlineVideoState is null. Submitting after adding downloadState.", TAG)
                            // Collected apart so new rows are placed after every in-place
                            // replacement.
                            appended.add(state!!)
                        }
                    }

                    Logger2.log("updateOfflineVideos() ", TAG)
                } else {
                    Logger2.log("updateOfflineVideos() videoState not null: $videoState", TAG)

                    if (videoState.hasVideo && !videoState.hasOfflineVideo) {
                        Logger2.log("updateOfflineVideos() state.video: ${videoState.video}", TAG)
                        Logger2.log("updateOfflineVideos() state.video.id: ${videoState.video?.id}", TAG)
                        Logger2.log("updateOfflineVideos() no offline data", TAG)
                    } else if (videoState.hasVideo && videoState.hasOfflineVideo) {
                        Logger2.log("updateOfflineVideos() state.video: ${videoState.video}", TAG)
                        Logger2.log("updateOfflineVideos() state.video.id: ${videoState.video?.id}", TAG)
                        Logger2.log("updateOfflineVideos() state.offlineVideo: ${videoState.offlineVideo}", TAG)
                    }

                    // Same test as in onDownloadStateChanged: replace only a row with offline data
                    // whose videoUid is not this state's video id.
                    if (videoState.hasVideo && videoState.hasOfflineVideo && videoState.offlineVideo?.videoUid != state?.video?.id) {
                        Logger2.log("updateOfflineVideos() Calling submitList()", TAG)
                        val updatedList = currentList.toMutableList() // make the list mutable
                        val indexToAdd: Int = updatedList.indexOf(videoState)
                        Logger2.log("updateOfflineVideos() index to add to: $indexToAdd", TAG)

                        if (indexToAdd != androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
                            updatedList.set(indexToAdd, state!!)
                        }
                        Logger2.log("updateOfflineVideos() currentList[$indexToAdd]: ${currentList?.get(indexToAdd)}", TAG)

                        // updates now holds the whole current list with this row swapped,
                        // replacing anything gathered earlier in the loop.
                        updates = updatedList
                    } else {
                        Logger2.log("updateOfflineVideos() Ignoring call to submitList()", TAG)
                    }
                }
            }

            // Submits only when some entry produced a row. toRemove never grows without updates,
            // so it is not tested here.
            if (updates.isNotEmpty() || appended.isNotEmpty()) {
                // With no row to replace, updates is already the list to show (a first row, or the
                // list with a row set in place), else the current list. Otherwise replace each
                // collected state in place with its update at the same index. New rows go last.
                val mutableTempList = if (toRemove.isEmpty()) updates.ifEmpty { currentList.toMutableList() } else currentList.toMutableList().also {
                    // toRemove and updates are appended in pairs, so entry i of toRemove is the
                    // row that entry i of updates replaces; the position is read before the
                    // remove so the update lands where the old row was.
                    toRemove.forEachIndexed { index, downloadState ->
                        val targetIndex = it.indexOf(downloadState)
                        it.remove(downloadState)
                        val update = updates[index]
                        Logger2.log("updateOfflineVideos() adding update: $update", TAG)
                        it.add(targetIndex, update)
                    }
                }

                // Example: currentList [P, Q], one offline video whose videoUid is Q's video id
                // and one with no match. They give toRemove [Q], updates [Q'] and appended [N].
                // The loop yields [P, Q'] and this line gives [P, Q', N].
                mutableTempList.addAll(appended)
                Logger2.log("updateOfflineVideos() calling submitList()", TAG)
                submitList(mutableTempList)
            }
        }
    }

    /**
     * Every item is a download row, so this returns DOWNLOADS for any position. The elvis only
     * guards against a null from the Java getItem.
     */
    override fun getItemViewType(position: Int): Int {
        getItem(position) ?: throw IllegalArgumentException(
            "Attempting to getItemViewType with an unknown view type."
        )
        return DOWNLOADS
    }


    /**
     * Fills one recycled download row. Each listener is cleared before it may be set again,
     * because a holder reused from another row would otherwise keep that row's click handler and
     * report the wrong state.
     */
    private fun bindDownloadView(viewHolder: DownloadViewHolder, position: Int) {
        viewHolder.also { viewHolder ->
            getItem(position).also { downloadState ->
                viewHolder.itemView.findViewById<ImageView>(ResourceIds.cardLayout).also { thumbnail ->
                    downloadState.offlineVideo?.thumbnailPath?.also { thumbnailPath ->
                        Logger2.log(
                            "onBindDownloadView() hasThumbnail: ${thumbnailPath.isNotEmpty()}",
                            TAG
                        )
                        // Only rows with an offline thumbnail path load an image. Glide reads the
                        // local file into the ImageView found by ResourceIds.cardLayout.
                        Glide.with(viewHolder.itemView.context)
                            .load(File(thumbnailPath))
                            .into(thumbnail)
                    }
                }

                Logger2.log("onBindDownloadView() position: $position", TAG)
                Logger2.log("onBindDownloadView() downloadState: ${downloadState}", TAG)

                // titleText shows the offline video's formatted length, or an empty string when
                // there is no offline video or formatDuration returns null. bindProgress runs only
                // in the offline case, fed the last play position and the length.
                viewHolder.titleText.text = downloadState.offlineVideo?.let { offlineVideo ->
                    val length = offlineVideo.length

                    bindProgress(
                        viewHolder.progress,
                        downloadState.offlineVideo?.lastPosition,
                        length
                    )

                    length.formatDuration(context = viewHolder.itemView.context) ?: ""
                } ?: ""

                // Falls back to the streaming video's name when there is no offline title. If both
                // are null, TextView shows empty text.
                viewHolder.descriptionText.text = downloadState.offlineVideo?.title ?: downloadState.video?.name
                // statusText and durationText show parentTitle and displayDate, each blank when
                // there is no offline video.
                viewHolder.statusText.text = downloadState.offlineVideo?.parentTitle ?: ""
                viewHolder.durationText.text = downloadState.offlineVideo?.displayDate ?: ""

                viewHolder.downloadImageButton.showView()

                viewHolder.subtitleText.apply {
                    text = downloadState.offlineVideo?.description ?: ""
                }

                // Cleared first so the button gets no click handler when isEnabledFor rejects the
                // status code.
                viewHolder.downloadImageButton.setOnClickListener(null)
                viewHolder.downloadImageButton.takeIf {
                    it.isEnabledFor(
                        downloadState.statusCode,
                        TAG,
                        true
                    )
                }?.apply {
                    setOnClickListener {
                        // Passes this row's state back to the action listener, which decides what
                        // the download button does.
                        viewHolderListener.get()?.onDownloadStateChanged(downloadState)
                    }
                }

                viewHolder.itemView.setOnClickListener(null)
                // A null status code, or one isClickable rejects, leaves the row without a click
                // handler.
                downloadState.statusCode?.takeIf { isClickable(it) }?.apply {
                    viewHolder.itemView.setOnClickListener {
                        Logger2.log(
                            "onBindDownloadView() downloadState.offlineVideo: ${downloadState.offlineVideo}",
                            TAG
                        )
                        downloadState.offlineVideo?.also {
                            // Rows without offline data do nothing when tapped.
                            viewHolderListener.get()?.onOfflineVideoChanged(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only download holders can be bound; any other holder type throws.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DownloadViewHolder -> {
                bindDownloadView(holder, position)
            }
            else -> throw IllegalArgumentException(
                "Unable to complete onBindViewHolder due to illegal type passed to offlineVideos list."
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Logger2.log("onCreateViewHolder() ", TAG)

        // viewType comes from getItemViewType. Values other than SECTION and DOWNLOADS throw.
        return when (viewType) {
            SECTION -> {
                SectionViewHolder(
                    LayoutInflater
                        .from(parent.context)
                        .inflate(LayoutIds.downloadsSection, parent, false)
                )
            }
            DOWNLOADS -> {
                DownloadViewHolder(
                    LayoutInflater
                        .from(parent.context)
                        .inflate(LayoutIds.downloads, parent, false)
                )
            }

            else -> {
                throw IllegalArgumentException("Attempting to create ViewHolder with unknown view type.")
            }
        }
    }

    /**
     * ListAdapter calls this once a submitted list has been committed, so currentList here is what
     * the adapter now shows.
     */
    override fun onCurrentListChanged(
        previousList: MutableList<DownloadState>,
        currentList: MutableList<DownloadState>
    ) {
        super.onCurrentListChanged(previousList, currentList)

        Logger2.log("onCurrentListChanged() previousList: ${previousList}", TAG)
        Logger2.log("onCurrentListChanged() currentList: ${currentList}", TAG)
    }

    /**
     * Rows taken out by removeItem. The submitList call that follows each removal empties it.
     */
    private val removedItems = arrayListOf<DownloadState>()

    /**
     * Every list change made by this adapter comes through here. The listener hears onEmptied for
     * a null or empty list and onDataSubmitted otherwise. This happens before super.submitList
     * hands the list to ListAdapter's differ, which swaps in currentList only after the diff
     * finishes.
     */
    override fun submitList(list: MutableList<DownloadState>?) {
        Logger2.log("submitList() w/ size: ${list?.size}", TAG)
        Logger2.log("submitList() list: $list", TAG)
        removedItems.clear()
        if (list == null || list.isEmpty()) {
            adapterListener.get()?.onEmptied()
        } else {
            adapterListener.get()?.onDataSubmitted()
        }
        super.submitList(list)
    }

    /**
     * The default ignores payloads and calls the two-argument onBindViewHolder, so every change
     * rebinds the whole row.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
    }

    companion object {
        private const val TAG = "DownloadsAdapter"

        /**
         * Negative constants used as view types by getItemViewType and onCreateViewHolder.
         */
        const val SECTION = -1
        const val DOWNLOADS = -2
    }
}
