/*
 * Coordinates playback state: a requested content item, the videos loaded for it, a chain of
 * previous, up-next and next episodes, and a video prepared for download. updateContent posts to
 * videoRequest, and selectedVideo switches that request over to repository loading.
 * fetchNextVideos and fetchVideoForDownload run coroutines in viewModelScope that fill the
 * next-episode, next-video and download LiveData. onUpdateNextEpisode then shifts the chain from
 * those values, so it moves nothing useful until setUpNextEpisode and fetchNextVideos have run.
 * Most state is exposed as read-only views of private MutableLiveData, but videoRequest and
 * contentType are public and mutable.
 */
package viewmodels

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.livestream.LiveStreamLinks
import com.zensavel.android.core.coremodel.model.video.VideoAttributes
import com.zensavel.android.core.coremodel.model.video.VideoLinks
import com.zensavel.android.core.coremodel.model.video.extensions.asVideo
import com.zensavel.android.core.coremodel.model.vod.VODLinks
import com.zensavel.android.core.coremodel.model.vod.episode.extensions.asEpisode
import com.zensavel.android.core.coreretrofit.data.NetworkResource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import logging.Logger
import app.playlist.PlaylistType
import app.repository.VideoRepository
import app.repository.fetchVideosByUrl

open class VideosViewModel(
    private val repository: VideoRepository,
) : ViewModel() {

    /**
     * Writing this directly skips updateContent's uuid check but still triggers selectedVideo.
     */
    val videoRequest = MutableLiveData<ItemData<*, *>?>()
    val contentType = MutableLiveData<PlaylistType>(PlaylistType.Default)

    private val _video = MutableLiveData<ItemData<*, *>?>()
    val video: LiveData<ItemData<*, *>?> = _video

    private val _nextEpisode = MutableLiveData<ItemData<*, *>?>()
    val nextEpisode: LiveData<ItemData<*, *>?> = _nextEpisode

    private val _upNextEpisode = MutableLiveData<ItemData<*, *>?>()
    val upNextEpisode: LiveData<ItemData<*, *>?> = _upNextEpisode

    private val _previousEpisodes = MutableLiveData<ItemData<*, *>?>()
    private val previousEpisodes: LiveData<ItemData<*, *>?> = _previousEpisodes

    private val _updateUpNextEpisode = MutableLiveData<ItemData<*, *>?>()
    private val updateUpNextEpisode: LiveData<ItemData<*, *>?> = _previousEpisodes

    private val _nextVideo = MutableLiveData<ItemData<*, *>?>()
    val nextVideo: LiveData<ItemData<*, *>?> = _nextVideo

    private val _videoDownload = MutableLiveData<ItemData<*, *>?>()
    val videoDownload: LiveData<ItemData<*, *>?> = _videoDownload

    init {
        Logger.log(msg = "init()", tag = TAG)
    }

    companion object {

        private const val TAG = "VideosViewModel"
    }

    // Reloads the videos whenever a new content item is requested.
    val selectedVideo =
        videoRequest.switchMap { shortContent ->

            shortContent?.let {
                // VOD content loads from its videos link, and other content is treated as
                // LiveStreamLinks and loads from its self link. A null request gives switchMap no
                // source, so selectedVideo keeps its last value.
                when (val shortLinks = shortContent.links) {
                    is VODLinks -> loadVideos(shortLinks.videos)
                    else -> loadVideos((shortLinks as LiveStreamLinks).self)
                }
            }
        }

    open fun fetchNextVideos(upNext: ItemData<*, *>) {
        Logger.log("getNextVideos()", TAG)
        // The item and its video are fetched one after the other from the same self link. The next
        // episode is published before the second request, so if that request fails, nextEpisode is
        // updated and nextVideo is left unchanged.
        viewModelScope.launch {
            try {
            Logger.log(
                "getNextVideos() w/ upNext: $upNext",
                TAG
            )
            val nextEpisodeResponse = repository.fetchItemBySelfLink(upNext.canonicalLinks.self)
            // An empty data list makes data[0] throw, and the generic catch below logs that error
            // instead of crashing.
            val nextItem = nextEpisodeResponse.data[0].asEpisode()
            Logger.log(
                "getNextVideos() nextEpisode: $nextItem",
                TAG
            )
            // Setting .value directly works here because viewModelScope resumes on the main
            // dispatcher.
            _nextEpisode.value = nextItem

            val videosResponse = repository.fetchVideoBySelfLink(upNext.canonicalLinks.self)
            Logger.log(
                "getNextVideos() w/ videosResponse.data: ${videosResponse.data}",
                TAG
            ).log(
                "getNextVideos() w/ videosResponse.data[0]: ${videosResponse.data[0]}",
                TAG
            ).log(
                "getNextVideos() w/ videosResponse.page: ${videosResponse.page}",
                TAG
            ).log(
                "getNextVideos() w/ videosResponse.totalPages: ${videosResponse.totalPages}",
                TAG
            ).log(
                "getNextVideos() w/ videosResponse.totalResults: ${videosResponse.totalResults}",
                TAG
            )
            _nextVideo.value = videosResponse.data[0].asVideo()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Logger.log("getNextVideos() failed: $e", TAG)
            }
        }
    }

    open fun loadVideos(videoUrl: String): LiveData<NetworkResource<List<ItemData<VideoAttributes, VideoLinks>>>> {
        Logger.log(msg = "getVideos()", tag = TAG)
        return repository.fetchVideosByUrl(videoUrl) as LiveData<NetworkResource<List<ItemData<VideoAttributes, VideoLinks>>>>
    }

    open fun fetchVideoForDownload(videoUrl: String) {
        Logger.log(
            "getVideosForDownload()",
            TAG
        )
        viewModelScope.launch {
            val response = repository.fetchVideoBySelfLink(videoUrl)
            val videoItem = response.data
            Logger.log(
                "getVideosForDownload() data: $videoItem",
                TAG
            )
            // firstOrNull posts null when the response is empty. postValue delivers on a later
            // main-thread pass, so a read right after this may still see the old value.
            _videoDownload.postValue(videoItem.firstOrNull()?.asVideo())
        }
    }

    fun setUpNextEpisode(episode: ItemData<*, *>) {
        _upNextEpisode.value = episode
    }

    /** Clears the video fetched for a download once its download has been started. */
    fun resetVideoDownload() {
        _videoDownload.value = null
    }

    /**
     * Shifts the episode chain one step. Example: previous=A, upNext=B, next=C gives previous=B,
     * upNext=C. previous must be updated before upNext is overwritten. previousEpisodes starts out
     * null, and the first shift fills it.
     */
    fun onUpdateNextEpisode() {
        Logger.log(
            msg = "onUpdateNextEpisode()",
            tag = TAG
        )
        val previousEpisode = previousEpisodes.value
        val nextEpisodeUpdate = upNextEpisode.value
        // Skipping equal values avoids notifying previousEpisodes observers again with the same
        // item when this is called repeatedly.
        if (previousEpisode != nextEpisodeUpdate) {
            _previousEpisodes.value = nextEpisodeUpdate
            Logger.log(
                "onUpdateNextEpisode() previousEpisodes update: ${previousEpisodes.value}",
                TAG
            )
        } else {
            Logger.log(
                "onUpdateNextEpisode() Attempting to update _previousEpisodes.value with the same information!",
                TAG
            )
        }
        Logger.log(
            "onUpdateNextEpisode() w/ previousEpisodes.value:  ${previousEpisodes.value}",
            TAG
        )
        val episodeUpdate = nextEpisode.value
        // If nextEpisode is still null because fetchNextVideos has not finished or failed, a
        // non-null upNext is overwritten with null.
        if (upNextEpisode.value != episodeUpdate) {
            _upNextEpisode.value = episodeUpdate
            Logger.log(
                "onUpdateNextEpisode() w/ updateUpNextEpisode.value:  ${upNextEpisode.value}",
                TAG
            )
        } else {
            Logger.log(
                "onUpdateNextEpisode() Attempting to update _updateUpNextEpisodes.value with the same information!",
                TAG
            )
        }
        Logger.log(
            "onUpdateNextEpisode() w/ updateUpNextEpisode.value:  ${upNextEpisode.value}",
            TAG
        )
    }

    fun onVideoDownloadAttempted() {
        Logger.log(
            "onVideoDownloadAttempted()",
            TAG
        )
        // Same result as resetVideoDownload, but posted, so it can be called off the main thread
        // and takes effect later.
        _videoDownload.postValue(null)
    }

    fun updateContent(
        newContent: ItemData<*, *>,
        type: PlaylistType = PlaylistType.Default,
        forceUpdate: Boolean = false,
    ) {
        Logger.log(msg = "updateContent()", tag = TAG)
        viewModelScope.launch {
            // TextUtils.equals treats two null uuids as equal. Example: requesting the item
            // already held in videoRequest does nothing unless forceUpdate is true.
            if (!TextUtils.equals(newContent.uuid, videoRequest.value?.uuid) || forceUpdate) {
                Logger.log(msg = "updateContent() type: $type. Posting new content", tag = TAG)
                // contentType is set at once while videoRequest is posted, so observers can see
                // the new type before the new request arrives.
                contentType.value = type
                videoRequest.postValue(newContent)
            }
        }
    }
}
