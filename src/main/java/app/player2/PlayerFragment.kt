/*
 * Hosts a Brightcove video view and connects its player events and several LiveData streams to a
 * PlayerViewModel built in onCreate from the fragment's arguments. Content chosen in the
 * activity's VideoFeatureViewModel is passed to VideosViewModel. Its selected video is then loaded
 * into the view through PlayerCoordinator, sent to a cast session, or replaced by a downloaded
 * video in offline mode. The videoUid field keeps the same video from being loaded twice. Ad
 * markers, held seeks, the resume position, heartbeats and picture-in-picture controls flow back
 * from the view model and PipManager into the view, while the nested classes are small function
 * adapters that resolve dependencies or build objects on demand.
 */
package app.player2

import ad.ui.AdCoordinator
import analytics2.AnalyticsProvider
import android.content.ComponentCallbacks
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import com.zensavel.android.core.coreretrofit.data.NetworkResource
import com.zensavel.android.core.coremodel.model.vod.VODAttributes
import com.zensavel.android.core.coremodel.model.vod.VODLinks
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventEmitterImpl
import com.zensavel.android.feature.ondemand.ui.OnDemandViewModel
import logging.AppLogger
import com.brightcove.player.model.DeliveryType
import com.brightcove.player.model.Video
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.vod.episode.EpisodeLinks
import com.zensavel.legacy.video.VideoFeatureViewModel
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getLazyViewModelForClass
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.downloads.DownloadCacheHolder
import app.pip.PipManager
import com.zensavel.android.core.user.coreuser.data.extensions.getUuid
import app.preferences2.PreferenceViewModel
import app.upsell.UpsellCoordinator
import com.brightcove.player.view.BaseVideoView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.zensavel.android.feature.chromecast.ui.queue.CastQueueBottomSheetFragment
import com.zensavel.legacy.player.PlayerViewModel
import app.castdialog.CastListener
import ui.cast.ChromecastCoordinator
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.Ref
import preferences.Preferences
import viewmodels.UrlVodViewModel
import viewmodels.VideosViewModel
import viewmodels.WatchlistViewModel

class PlayerFragment : BaseBrightcoveFragment() {

    /**
     * Lateinit and assigned in onCreate, so anything that reads it earlier, including
     * PipButtonClickAction, throws UninitializedPropertyAccessException.
     */
    private lateinit var playerViewModel: PlayerViewModel

    override fun getLogTag(): String = "PlayerFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment's ViewModelStore: the factory runs only when the store holds no
        // PlayerViewModel yet, so the arguments shape only the first instance.
        playerViewModel = ViewModelProvider(this, PlayerViewModel.createFactory(requireActivity().application, arguments, null))[PlayerViewModel::class.java]
    }

    /**
     * Created eagerly with the fragment instance, unlike the lazily resolved members below.
     */
    private val playerCoordinator = PlayerCoordinator()
    /**
     * lazy calls the object's invoke once on first access, giving each fragment instance its own
     * AdCoordinator.
     */
    private val adCoordinator: AdCoordinator by lazy(CastInstanceFactory)
    /**
     * Resolved through Koin against the activity's ViewModelStore, so every fragment of the same
     * activity shares one VideosViewModel.
     */
    private val videosViewModel: VideosViewModel by lazy { StoreOwnerViewModelResolver(requireActivity(), null, null)() }
    /**
     * The resolver calls Koin's getViewModel on this fragment, so this instance is scoped to the
     * fragment and not shared.
     */
    private val autoPlayViewModel: UrlVodViewModel by lazy(UrlVodViewModelResolver(this, null, null))
    /**
     * Activity-scoped through the default factory, so its currentContent is the same LiveData that
     * other fragments update.
     */
    private val contentViewModel: VideoFeatureViewModel by lazy { ViewModelProvider(requireActivity())[VideoFeatureViewModel::class.java] }
    /**
     * Holds the uuid, or the cached video's id in offline mode, of the last video handed to the
     * player or to a cast session. It stays null until the first video and is compared in every
     * video observer to drop repeats.
     */
    private var videoUid: String? = null
    /**
     * Built on first use with the AnalyticsProvider that Koin currently resolves.
     */
    private val castCoordinator by lazy { ChromecastCoordinator(getKoin().get<AnalyticsProvider>()) }

    /**
     * Plays the activity's requested content: its video (VideosViewModel.selectedVideo) goes into the
     * player, which reports its events to PlayerViewModel; the saved position is resumed, ad breaks
     * mark the seek bar and hold seeks past them, and a completed episode goes on to the next one when
     * auto-play is on.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val videoView = baseVideoView
        val emitter = videoView.eventEmitter
        // The event's playhead comes from adCoordinator in milliseconds, truncated to Int.
        fun Event.millis() = adCoordinator.getPlayheadPosition(properties).toInt()
        // Integer division drops the fraction, so 61 999 ms gives 61 s.
        fun Event.seconds() = millis() / 1000
        // The Video is forwarded only when the event carries one under "video"; didSetVideo2 runs
        // in either case.
        emitter.on("didSetVideo") { event ->
            (event.properties["video"] as? Video)?.let { playerViewModel.onVideoAddedToPlayer2(it) }
            playerViewModel.didSetVideo2()
        }
        emitter.on("play") {
            PipManager.INSTANCE.onPlaybackUpdated(true)
            playerViewModel.onPlayerStarted(it.millis(), false)
        }
        emitter.on("progress") { playerViewModel.onProgressChanged(it.millis(), false) }
        // The start of the seek is read from the event's Long and the target from the playhead,
        // both in whole seconds: 45 500 ms and 90 200 ms give 45 and 90.
        emitter.on("seekTo") { playerViewModel.onPlayerSeekCompleted(((it.properties["fromSeekPosition"] as Long) / 1000).toInt(), it.seconds(), false) }
        emitter.on("pause") {
            PipManager.INSTANCE.onPlaybackUpdated(false)
            playerViewModel.onPlayerPaused(it.millis(), false)
            // The leaving point is saved in seconds together with the whole duration, for example
            // 1 800 500 ms becomes 1800.
            playerViewModel.onUpdateLeavingPosition(it.seconds(), (videoView.durationLong / 1000).toInt(), true)
        }
        emitter.on("completed") {
            playerViewModel.onPlayerCompleted(it.millis(), false)
            // The position is passed as both the leaving point and the duration, so a finished
            // video is saved as ended, before playNext may switch the content.
            playerViewModel.onUpdateLeavingPosition(it.seconds(), it.seconds(), false)
            playNext()
        }
        // The screen's content (VideoFragment's item, or the next one) is requested from the activity's VideosViewModel.
        contentViewModel.currentContent.observe(viewLifecycleOwner) { content ->
            content ?: return@observe
            // The player view model learns of the content before VideosViewModel fetches its
            // videos, and a null contentType falls back to PlaylistType.Default.
            playerViewModel.onContentSet(content)
            videosViewModel.updateContent(content, videosViewModel.contentType.value ?: app.playlist.PlaylistType.Default)
        }
        // Only the first item of the resource counts; a null resource, null data or an empty list
        // is ignored.
        videosViewModel.selectedVideo.observe(viewLifecycleOwner) { resource ->
            val video = resource?.data?.firstOrNull() ?: return@observe
            // A live stream's item carries no video attributes: LiveVideoFragment's player plays its source (HLS).
            val live = (video.attributes as Any?) as? com.zensavel.android.core.coremodel.model.livestream.LiveStreamAttributes
            // This branch does not return by itself: videoUid is set only when sourceUrl is
            // non-null, and the type check on the next line then ends the handling of any item
            // that is not VideoAttributes.
            if (live != null && video.uuid != videoUid) live.sourceUrl?.let { videoUid = video.uuid; playerCoordinator.addVideo(video, videoView, it, "", null, false, DeliveryType.HLS) }
            if ((video.attributes as Any?) !is com.zensavel.android.core.coremodel.model.video.VideoAttributes) return@observe
            // LiveData re-delivers its latest value to a new view's observer, and this check keeps
            // that value from restarting the same video.
            if (video.uuid == videoUid) return@observe
            // The activity's last video comes first: only the screen's own content's video is played.
            val content = contentViewModel.currentContent.value
            // With no current content there is nothing to match, so any video passes.
            if (content != null && video.attributes.contentUuid != content.uuid) return@observe
            // Set before the cast branch, so a video sent to the TV also counts as handled and is
            // not loaded locally later.
            videoUid = video.uuid
            // While a cast session is connected, the screen's episode goes to the TV: played now or added to its queue.
            if (content != null && castCoordinator.isCasting()) {
                castCoordinator.onCastControlPlayClicked(childFragmentManager, content, object : CastListener {
                    // Both position arguments are 0 here and in onAddToQueue.
                    override fun onPlayNow() = castCoordinator.onDialogPlayClicked(video, content, 0, 0, this)
                    // Once queued, the TV's queue is shown (a swipe takes an item off it).
                    override fun onAddToQueue() {
                        castCoordinator.onAddToQueueClicked(video, content, 0, 0, this)
                        castCoordinator.onCastControlViewQueueClicked(childFragmentManager)
                        // Calling the object invokes it, so each add-to-queue builds and shows a
                        // new sheet under the same tag.
                        CastQueueSheetFactory().show(childFragmentManager, "CastQueueBottomSheetFragment")
                    }
                })
                return@observe
            }
            // The app names no Brightcove account: the video is played by its URL alone.
            playerCoordinator.addVideo(playerViewModel.playerVideo.value?.itemData, videoView, video.attributes.url, "", null, false, DeliveryType.MP4)
            playerViewModel.onVideoDataFetched2(video)
            // The saved position arrives asynchronously through getLastPlaybackTime, which is
            // observed further down.
            playerViewModel.getPlaybackPosition()
        }
        // Offline only (a download's row): the video the downloads screen selected plays from its downloaded file.
        if (contentViewModel.offlineOnly.value == true) {
            // The view model comes straight from its factory, not from a ViewModelProvider, so
            // each onViewCreated makes a new, unretained instance. offlineOnly is read only once
            // here, so later changes to it take no effect on this view.
            OnDemandViewModel.createFactory(requireActivity().application, EventEmitterImpl(), AppLogger).create(OnDemandViewModel::class.java).videoCache.observe(viewLifecycleOwner) { video ->
                if (video == null || video.id == videoUid) return@observe
                videoUid = video.id
                videoView.add(video)
                videoView.start()
            }
        }
        // Each 30th second of play, the heartbeat is tracked with the user's uuid and the position.
        playerViewModel.playerService.tracker.milestoneBeat.observe(viewLifecycleOwner) { beat ->
            if (beat == 0) return@observe
            val user = playerViewModel.downloadManager.observeCurrentUser().value
            // With no user uuid the literal text "null" is sent, and the position is the view's
            // own one in whole seconds.
            playerViewModel.onPlayerHeartbeat(getUuid(user) ?: "null", (videoView.currentPositionLong / 1000).toInt(), false)
        }
        playerViewModel.getLastPlaybackTime().observe(viewLifecycleOwner) { seconds ->
            if (seconds > 0 && seconds * 1000L > videoView.currentPositionLong + 1000) videoView.seekTo(seconds * 1000L)
        }
        playerViewModel.getPostRolls().observe(viewLifecycleOwner) { markers -> adCoordinator.setupPlayerControlBar(videoView, markers) }
        // A null value is ignored, so a cleared state does not call the ad coordinator.
        playerViewModel.getSeekedBeyondAd().observe(viewLifecycleOwner) { held -> held?.let { adCoordinator.onAdInterruption2(videoView, it) } }
        playerViewModel.getAdBreakHandled().observe(viewLifecycleOwner) { state -> adCoordinator.onAdStateUpdated2(view, videoView, state, playerViewModel, false) }
        // The PiP window's controls act on the player while it is in picture-in-picture.
        PipManager.INSTANCE.state.observe(viewLifecycleOwner) { state ->
            if (state is app.pip.PipState && PipManager.INSTANCE.isInPip(requireActivity())) playerCoordinator.onPipStateUpdated(requireContext(), state, videoView)
        }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        playerCoordinator.onFragmentPictureInPictureModeChanged(requireActivity(), baseVideoView, isInPictureInPictureMode)
    }

    /** With auto-play on, the first episode after the finished one becomes the screen's content. */
    private fun playNext() {
        // Only episode links carry a next link; any other item, or no item at all, ends here.
        val links = playerViewModel.playerVideo.value?.itemData?.links as? EpisodeLinks ?: return
        // A null autoPlay counts as off.
        if (autoPlayViewModel.autoPlay.value != true) return
        // Each call gets a new LiveData, so every completion adds its own observer.
        val next = autoPlayViewModel.getVODItems(links.next)
        next.observe(viewLifecycleOwner, object : Observer<NetworkResource<List<ItemData<VODAttributes, VODLinks>>>> {
            override fun onChanged(value: NetworkResource<List<ItemData<VODAttributes, VODLinks>>>) {
                val item = value.data?.firstOrNull() ?: return
                // The observer removes itself after the first non-empty result, so a later refresh
                // cannot switch the content again; with no result it stays until the view is
                // destroyed.
                next.removeObserver(this)
                // This feeds currentContent, whose observer passes the item on to VideosViewModel,
                // which then selects the next video.
                contentViewModel.updateContent(item)
            }
        })
    }

    /** Back in landscape locks the orientation back (BaseBrightcoveFragment) and is consumed. */
    fun onBackPressedInLandscape(): Boolean {
        onBackButtonPressed()
        // Always true, so every back press that reaches this method counts as consumed.
        return true
    }

    /** Stops the video when the screen holding the player goes. */
    fun stopPlaybackExternal() {
        // The safe call skips pause when no video view exists, but the view model is still told
        // that playback stopped.
        baseVideoView?.pause()
        playerViewModel.onStopPlaybackExternal2()
    }

    /** Home came back while this player stays under it: its video view is laid out again. */
    fun refreshMiniPlayer() {
        // Does nothing while the fragment has no view.
        view?.requestLayout()
    }

    companion object {
        /**
         * No arguments are set, so PlayerViewModel's factory receives null arguments.
         */
        fun newInstance(): PlayerFragment = PlayerFragment()
    }

    /**
     * Supplies the activity's store, so view models found through it outlive this fragment.
     */
    class ActivityViewModelStoreProvider(private val fragment: Fragment) : Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore {
            return fragment.requireActivity().viewModelStore
        }
    }

    class ActivityCreationExtrasProvider(
        private val extrasProducer: Function0<CreationExtras?>?,
        private val fragment: Fragment
    ) : Function0<CreationExtras> {
        override fun invoke(): CreationExtras {
            // The caller's extras win, and the activity's default extras are used only when there
            // is no producer or it returns null.
            return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
        }
    }

    class ActivityViewModelFactoryProvider(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory {
            return fragment.requireActivity().defaultViewModelProviderFactory
        }
    }

    class UrlVodViewModelResolver(
        private val fragment: Fragment,
        private val qualifier: Qualifier?,
        private val defaultValue: Function0<Any?>?,
    ) : Function0<UrlVodViewModel> {
        override fun invoke(): UrlVodViewModel {
            // The qualifier and parameters go straight to Koin, which scopes the view model to
            // this fragment.
            return fragment.getViewModel<UrlVodViewModel>(qualifier, parameters = defaultValue as ParametersDefinition?)
        }
    }

    class WatchlistViewModelResolver(
        private val fragment: Fragment,
        private val qualifier: Qualifier?,
        private val defaultValue: Function0<Any?>?,
    ) : Function0<WatchlistViewModel> {
        override fun invoke(): WatchlistViewModel {
            return fragment.getViewModel<WatchlistViewModel>(qualifier, parameters = defaultValue as ParametersDefinition?)
        }
    }

    class PreferenceViewModelResolver(
        private val fragment: Fragment,
        private val qualifier: Qualifier?,
        private val defaultValue: Function0<Any?>?,
    ) : Function0<PreferenceViewModel> {
        override fun invoke(): PreferenceViewModel {
            return fragment.getViewModel<PreferenceViewModel>(qualifier, parameters = defaultValue as ParametersDefinition?)
        }
    }

    class StoreOwnerViewModelResolver(
        private val storeOwner: ViewModelStoreOwner,
        private val qualifier: Qualifier?,
        private val defaultValue: Function0<Any?>?
    ) : Function0<VideosViewModel> {
        @OptIn(KoinInternalApi::class)
        override fun invoke(): VideosViewModel {
            // GlobalContext.get() needs Koin to be started. Reading .value resolves the view model
            // at once, in the given store owner.
            return getLazyViewModelForClass(VideosViewModel::class, storeOwner, GlobalContext.get().scopeRegistry.rootScope, qualifier, null, null, defaultValue as ParametersDefinition?).value
        }
    }

    /**
     * Glide target whose result reaches the caller only through the shared ObjectRef; the other
     * callbacks just log.
     */
    class MediaNotificationIconTarget(
        private val playerFragment: PlayerFragment,
        private val iconRef: Ref.ObjectRef<Drawable?>
    ) : CustomTarget<Drawable?>() {
        override fun onLoadStarted(placeholderDrawable: Drawable?) {
            super.onLoadStarted(placeholderDrawable)
            playerFragment.log("MediaNotificationListener.onUpdateMediaNotificationLargeIcon() CustomTarget().onLoadStarted()")
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            playerFragment.log("MediaNotificationListener.onUpdateMediaNotificationLargeIcon() CustomTarget().onLoadFailed()")
        }

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
            playerFragment.log("MediaNotificationListener.onUpdateMediaNotificationLargeIcon() CustomTarget().onResourceReady()")
            // Stored for the caller to read later. onLoadCleared does not reset it, so the last
            // drawable stays in the ref.
            iconRef.element = resource
        }

        override fun onLoadCleared(placeholderDrawable: Drawable?) {
            playerFragment.log("MediaNotificationListener.onUpdateMediaNotificationLargeIcon() CustomTarget().onLoadCleared()")
        }
    }

    /** Observer that forwards each value to [function] and compares equal by that function. */
    class FunctionObserver(
        private val function: Function1<Any?, Unit>
    ) : Observer<Any?>, FunctionAdapter {
        override fun getFunctionDelegate(): Function<*> = function

        override fun onChanged(value: Any?) {
            function.invoke(value)
        }

        /**
         * Two wrappers around the same function compare equal, so removeObserver with a new
         * wrapper still finds the registered one.
         */
        override fun equals(other: Any?): Boolean {
            return other is Observer<*> &&
                    other is FunctionAdapter &&
                    getFunctionDelegate() == other.getFunctionDelegate()
        }

        /**
         * Matches equals by hashing the same delegate.
         */
        override fun hashCode(): Int = getFunctionDelegate().hashCode()
    }

    class PipButtonClickAction(
        private val playerFragment: PlayerFragment,
        private val videoView: BaseVideoView,
        private val activity: FragmentActivity
    ) : Function0<Unit> {
        override fun invoke() {
            playerFragment.log("PiPButton.onClick() video view isPlaying: " + videoView.isPlaying)
            val playerViewModel = playerFragment.playerViewModel
            // The flag is negated, so this logs the inverse of the view model's flag, and null
            // stays null.
            val isPlaying = playerViewModel.getPlaybackFlag().value?.not()
            playerFragment.log("PiPButton.onClick() vm isPlaying: $isPlaying")
            // Entering picture-in-picture happens whatever the two logged states are.
            PipManager.INSTANCE.enterPip(activity)
        }
    }

    /**
     * Like ActivityViewModelStoreProvider, hands out the activity's store on each call.
     */
    class ActivityViewModelStoreSupplier(private val fragment: Fragment) : Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore {
            return fragment.requireActivity().viewModelStore
        }
    }

    class ActivityCreationExtrasSupplier(
        private val extrasProducer: Function0<CreationExtras?>?,
        private val fragment: Fragment
    ) : Function0<CreationExtras> {
        /**
         * Falls back to the activity's default extras when the producer is absent or yields null.
         */
        override fun invoke(): CreationExtras {
            return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
        }
    }

    class ActivityViewModelFactorySupplier(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory {
            return fragment.requireActivity().defaultViewModelProviderFactory
        }
    }

    class KoinResolvePreferences(
        private val koinComponent: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val parameters: Function0<Any?>?
    ) : Function0<Preferences> {
        override fun invoke(): Preferences {
            // Each invoke asks Koin again; whether the instance is shared depends on its Koin
            // definition.
            return koinComponent.getKoin().get(Preferences::class, qualifier, parameters as ParametersDefinition?)
        }
    }

    class KoinResolveDownloadCache(
        private val koinComponent: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val parameters: Function0<Any?>?
    ) : Function0<DownloadCacheHolder> {
        override fun invoke(): DownloadCacheHolder {
            // Resolved through the same Koin lookup as Preferences, per call.
            return koinComponent.getKoin().get(DownloadCacheHolder::class, qualifier, parameters as ParametersDefinition?)
        }
    }

    class KoinResolveAnalytics(
        private val koinComponent: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val parameters: Function0<Any?>?
    ) : Function0<AnalyticsProvider> {
        override fun invoke(): AnalyticsProvider {
            // Resolved on every invoke, with the optional qualifier and parameters passed through.
            return koinComponent.getKoin().get(AnalyticsProvider::class, qualifier, parameters as ParametersDefinition?)
        }
    }

    internal object UpsellCoordinatorFactory : Function0<UpsellCoordinator> {
        /**
         * Each invoke builds a new coordinator.
         */
        override fun invoke(): UpsellCoordinator = UpsellCoordinator()
    }

    internal object CastInstanceFactory : Function0<AdCoordinator> {
        /**
         * Used as the lazy initializer for adCoordinator, so it runs once per fragment instance.
         */
        override fun invoke(): AdCoordinator = AdCoordinator()
    }

    internal object NoOpAction : Function0<Unit> {
        /**
         * Does nothing when invoked.
         */
        override fun invoke() {}
    }

    internal object CastQueueSheetFactory : Function0<CastQueueBottomSheetFragment> {
        /**
         * A new sheet per invoke, so a shown sheet is never reused.
         */
        override fun invoke(): CastQueueBottomSheetFragment = CastQueueBottomSheetFragment()
    }
}
