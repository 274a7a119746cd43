/*
 * AdCoordinator turns ad playback state and user taps into changes on the player screen's ad
 * views: the overlay layout, index text, progress bar, play/pause button and CTA, plus the ad
 * markers on the Brightcove seek bar. It holds no fields, so every call finds views by id under
 * the fragment root or video view it is given. setupAds2 wires the listeners once,
 * onAdStateUpdated2 reacts to each AdState, updateAdProgress advances the bar once per tick, and
 * the click entry points send playback changes through togglePlayback. Playback and seeks go
 * through BaseVideoView, and seek bookkeeping after the last ad of a break is reported back to
 * PlayerViewModel.
 */
package ad.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.ads2.contentId
import app.item.IdRes
import app.item.StringRes2
import performance.PerformanceTracer
import app.player.SeekBarExtensionsKt.addAdMarkers
import app.ui3.DelayResources
import app.ui3.DrawableRes2
import app.util2.millisToSeconds
import app.util2.secondsToMillis
import ads.state.AdState
import com.brightcove.player.mediacontroller.BrightcoveSeekBar
import com.brightcove.player.view.BaseVideoView
import com.google.android.material.textview.MaterialTextView
import com.zensavel.android.core.video.ad.data.AdBreakAd
import com.zensavel.android.core.video.ad.data.AdInterruption
import com.zensavel.legacy.player.PlayerViewModel
import kotlin.time.Duration.Companion.seconds
import logging2.Logger
import view.hideView
import view.showView

/**
 * The class keeps no per-screen state, so one instance can serve any layout that carries the
 * expected view ids. The methods that mutate views assume they are called on the main thread.
 */
class AdCoordinator {
    private companion object {
    }

    init {
        Logger.log("init()", "AdCoordinator")
    }

    /**
     * Seeking is allowed unless an ad is running. Started and Continuing return false, while Idle,
     * Complete, null and any other AdState return true. For example, a seek attempted during the
     * second ad of a break gets false, and the same seek after Complete gets true.
     */
    fun shouldSeek2(adstate: AdState?): Boolean {
        Logger.log("shouldSeek()", "AdCoordinator")

        return when (adstate) {
            is AdState.Idle, is AdState.Complete -> {
                true
            }

            is AdState.Started -> {
                false
            }

            is AdState.Continuing -> {
                false
            }

            else -> {
                true
            }
        }
    }

    /**
     * Sets up the player control bar with ad markers
     */
    fun setupPlayerControlBar(videoView: BaseVideoView, allAdsPositions: List<Long>?) {
        // The trace is stopped even when the seek bar is missing, because the let block is skipped
        // rather than returning early.
        val controlBarSetupTrace = PerformanceTracer.startTrace("AdCoordinator:onSetupPlayerControlBar")
        
        // Access the seekbar directly and add markers
        videoView.brightcoveMediaController.brightcoveSeekBar?.let { seekBar ->
            // Configure marker appearance
            seekBar.apply {
                setMarkerColor(Color.parseColor("#EEFF00")) // Yellow color for markers
                setMarkerHeight(13)
                setMarkerWidth(13f)
                
                // markersLong is read before adding so markers are placed only once. A second call
                // with different positions leaves the existing markers as they are;
                // onMarkerPositionUpdated2 is the path that replaces them.
                Logger.log("onSetupPlayerControlBar() markers: ${markersLong}", "AdCoordinator")
                
                // Add markers if they don't exist yet
                if (markersLong.isEmpty()) {
                    // A null positions list leaves the bar without markers.
                    allAdsPositions?.let { markers ->
                        addAdMarkers(this, markers)
                    }
                }
            }
        }
        
        controlBarSetupTrace.stop()
    }

    /**
     * Sets the click and touch listeners of the ad views, traced with Firebase Performance
     */
    fun setupAds2(
        fragView: View,
        onClickListener: View.OnClickListener,
    ) {
        val setupAdsTrace = PerformanceTracer.startTrace("AdCoordinator:setupAdsTrace")

        Logger.log("setupAds()", "AdCoordinator", true)

        // One listener receives clicks from the ad layout, play/pause button, overlay and CTA, so
        // any branching has to be done on the View passed to onClick. A view whose id is absent
        // under fragView simply gets no listener.
        findAdLayout(fragView)?.setOnClickListener(onClickListener)

        findPlayPauseButton(fragView)?.setOnClickListener(onClickListener)

        findAdOverlayLayout(fragView)?.setOnClickListener(onClickListener)

        findCtaTextView(fragView)?.setOnClickListener(onClickListener)

        // The ad progress bar is a SeekBar, and swallowing its touches stops the user from
        // dragging it. Its progress changes only through initProgressBar, updateAdProgress and the
        // Idle reset.
        findProgressBar(fragView)?.setOnTouchListener(ConsumeTouchListener())

        setupAdsTrace.stop()
    }

    /**
     * Consumes all touches on the view it is set on
     */
    private class ConsumeTouchListener : View.OnTouchListener {
        /**
         * Returning true marks each event as handled, so the SeekBar never receives the touch and
         * no click is performed.
         */
        override fun onTouch(
            v: View,
            event: MotionEvent,
        ): Boolean =
            // Always return true to prevent touch events from propagating
            true
    }

    /**
     * Initializes the ad progress bar with maximum duration and resets progress
     */
    private fun initProgressBar(view: View, maxDuration: Int) {
        // Progress is reset before max is set, so the old position is not carried into the new ad.
        // Callers pass max in the same unit that updateAdProgress steps by 1000 per tick. For
        // instance, a 30-second ad gives a max of 30 secondsToMillis, which 30 ticks fill.
        findProgressBar(view)?.apply {
            progress = 0
            max = maxDuration
        }
    }

    /**
     * Returns a formatted string showing ad time information
     */
    private fun getAdTimeText(context: Context, breakIndex: Int, adBreakSize: Int): String =
        context.getString(StringRes2.ad_time_index, breakIndex, adBreakSize)

    /**
     * Returns the delay resource value for UI elements
     */
    private fun getDelayMillis(context: Context): Long =
        context.resources
            .getInteger(DelayResources.ad_controls_hide_delay)
            .toLong()

    /**
     * Handles play/pause state and UI updates
     */
    private fun togglePlayback(view: View, videoView: BaseVideoView, imageView: ImageView) {
        Logger.log("handlePlayPause()", "AdCoordinator", true)
        
        // The branch reads the player's live isPlaying state instead of the icon, and both
        // branches set the icon, so a stale icon is corrected on the next tap.
        if (videoView.isPlaying) {
            // Pause video
            videoView.pause()
            imageView.setImageDrawable(
                ContextCompat.getDrawable(imageView.context, DrawableRes2.ic_play)
            )
            // The label is visible only while paused, telling the viewer how to resume.
            findPlayPauseLabel(view)?.showView()
        } else {
            // Play video
            videoView.start()
            imageView.setImageDrawable(
                ContextCompat.getDrawable(imageView.context, DrawableRes2.ic_pause)
            )
            findPlayPauseLabel(view)?.hideView()
            
            // Hide the button after delay
            val delayMillis = getDelayMillis(imageView.context)
            // Only the resume path schedules an auto-hide; after a pause the button stays visible.
            // The posted action only hides the button and never touches playback.
            view.postDelayed({ hideDelayedImage(imageView) }, delayMillis)
        }
    }

    /**
     * Updates UI based on ad state changes; while casting, the local ad UI is left unchanged
     */
    fun onAdStateUpdated2(
        fragView: View,
        videoView: BaseVideoView,
        state: AdState,
        playerViewModel: PlayerViewModel,
        isCastDeviceSelected: Boolean,
    ) {
        Logger.log("onAdStateUpdated() state: $state", "AdCoordinator")
        
        // Handle different states first
        when (state) {
            is AdState.Started -> {
                // Every branch of this when checks the cast flag, so while casting the local ad UI
                // keeps whatever it last showed.
                if (!isCastDeviceSelected) {
                    // Hide media controller and show ad UI
                    videoView.brightcoveMediaController?.hide()
                    findAdLayout(fragView)?.showView()
                    
                    // breakIndex is shifted by one before formatting. The first ad of a three-ad
                    // break therefore fills ad_time_index with 1 and 3.
                    val adTimeText = getAdTimeText(
                        fragView.context, 
                        state.timeline.breakIndex + 1, 
                        state.timeline.adBreakSize
                    )
                    
                    findAdTextView(fragView)?.text = adTimeText

                    // This sets the bar's max from the timeline's durationSeconds, converted
                    // through secondsToMillis and then truncated to Int.
                    initProgressBar(fragView, state.timeline.durationSeconds.secondsToMillis().toInt())
                } else {
                    Logger.log(
                        "onAdStateUpdated() adsState observed -> currently casting, ignoring UI updates",
                        "AdCoordinator",
                    )
                }
            }

            is AdState.Continuing -> {
                if (!isCastDeviceSelected) {
                    Logger
                        .log(
                            "onAdStateUpdated() adsState observed -> continuing timeline: ${state.timeline}",
                            "AdCoordinator",
                        ).log("onAdStateUpdated() continuing with: ${state.nextTimeline}", "AdCoordinator")

                    // Continuing formats its text from nextTimeline, not timeline. When
                    // nextTimeline is null, both numbers passed to the string are -1 and the bar
                    // max becomes 100. The ad layout is not shown again here, so it stays as
                    // Started left it.
                    val adTimeText =
                        getAdTimeText(
                            fragView.context,
                            state.nextTimeline?.breakIndex?.plus(1) ?: -1,
                            state.nextTimeline?.adBreakSize ?: -1,
                        )

                    findAdTextView(fragView)?.text = adTimeText

                    initProgressBar(
                        fragView,
                        state.nextTimeline?.durationSeconds?.secondsToMillis()?.toInt() ?: 100,
                    )
                } else {
                    Logger.log(
                        "onAdStateUpdated() adsState observed -> currently casting, ignoring UI updates",
                        "AdCoordinator",
                    )
                }
            }

            is AdState.Idle -> {

                /**
                 * Reset the ad progress bar and hide the ad view layout
                 */
                if (!isCastDeviceSelected) {
                    // Idle clears only the progress; max keeps its last value until the next
                    // Started or Continuing sets it.
                    findProgressBar(fragView)?.progress = 0
                    findAdLayout(fragView)?.hideView()
                } else {
                    Logger.log(
                        "onAdStateUpdated() adsState observed -> currently casting, ignoring UI updates",
                        "AdCoordinator",
                    )
                }
            }

            is AdState.Complete -> {
                // Only the last ad of a break triggers work. For any earlier ad, Complete changes
                // nothing, so the ad layout stays up for the following Continuing.
                val isLastBreakAd = state.timeline.isLast
                Logger.log(
                    "onAdStateUpdated() Complete adsState observed -> isLast: $isLastBreakAd " +
                        "| breakIndex: ${state.timeline.breakIndex + 1} " +
                        "| breakSize: ${state.timeline.adBreakSize}",
                    "AdCoordinator",
                )

                if (isLastBreakAd) {
                    if (!isCastDeviceSelected) {
                        // Markers are refilled from postRolls only when the bar has none, so
                        // markers that are already present are kept.
                        videoView
                            .getMarkersSeekBar()
                            ?.let { seekBar ->
                                val markers = seekBar.markersLong
                                Logger.log("onAdStateUpdated() markers: $markers", "AdCoordinator")

                                if (markers.isEmpty()) {
                                    // Add ad markers
                                    playerViewModel.postRolls.value?.let { adMarkerPositions ->
                                        addAdMarkers(seekBar, adMarkerPositions)
                                    }
                                }
                            }

                        // The controller is shown whether or not markers were added, reversing the
                        // hide done on Started.
                        videoView.brightcoveMediaController?.show()
                    }

                    /**
                     * If a seek went beyond an ad, finish that seek now
                     */
                    val adSeekedTo = playerViewModel.seekedBeyondAd.value
                    // Either the stored seek is carried out or onAdBreakHandled2 is called, never
                    // both. While casting with a stored seek, neither happens, and only the log is
                    // written.
                    if (adSeekedTo != null) {
                        if (!isCastDeviceSelected) {
                            // The stored seek position is converted up front because the else
                            // branch below seeks to it unchanged.
                            val seekTo = adSeekedTo.seekedTo.secondsToMillis()

                            /**
                             * Get the last timeline for this content and check
                             * if we seeked beyond it
                             */
                            val lastTimeline =
                                playerViewModel.adTimelines.value
                                    ?.filter { it.contentId().contentEquals(adSeekedTo.timeline.contentId()) }
                                    ?.lastOrNull()

                            // The last entry in adTimelines whose contentId matches the stored
                            // timeline's wins. If none matches, or that entry is not isLast, no
                            // seek is made and updateSeekPosition is not called.
                            if (lastTimeline != null && lastTimeline.isLast) {
                                // A target that still lands inside the final timeline is pushed
                                // one second past its end. For example, with endTimeSeconds 120, a
                                // seek to 90 becomes a seek to 121, while a seek to 200 goes to
                                // 200 unchanged.
                                if (adSeekedTo.seekedTo < lastTimeline.endTimeSeconds) {
                                    // Seek past the end, out of the last ad, given this case
                                    val newSeekTo =
                                        lastTimeline.endTimeSeconds
                                            .plus(1)
                                            .secondsToMillis()
                                    Logger
                                        .log(
                                            "onAdStateUpdated() seeking to: $newSeekTo " +
                                                "| ${newSeekTo.millisToSeconds()} | " +
                                                newSeekTo.millisToSeconds().seconds,
                                            "AdCoordinator",
                                        ).log(
                                            "onAdStateUpdated() adTimeline.endTimeSeconds: " +
                                                "${adSeekedTo.timeline.endTimeSeconds} | " +
                                                adSeekedTo.timeline.endTimeSeconds.seconds,
                                            "AdCoordinator",
                                        )
                                    videoView.seekTo(newSeekTo)
                                    // updateSeekPosition takes seconds, while videoView.seekTo
                                    // above takes the secondsToMillis value.
                                    playerViewModel.updateSeekPosition(
                                        lastTimeline.endTimeSeconds.plus(1),
                                        adSeekedTo.seekedFrom,
                                    )
                                } else {
                                    Logger
                                        .log(
                                            "onAdStateUpdated() seeking to: $seekTo " +
                                                "| ${seekTo.millisToSeconds()} | " +
                                                seekTo.millisToSeconds().seconds,
                                            "AdCoordinator",
                                        ).log(
                                            "onAdStateUpdated() adTimeline.endTimeSeconds: " +
                                                "${adSeekedTo.timeline.endTimeSeconds} | " +
                                                adSeekedTo.timeline.endTimeSeconds.seconds,
                                            "AdCoordinator",
                                        )
                                    videoView.seekTo(seekTo)
                                    playerViewModel.updateSeekPosition(adSeekedTo.seekedTo, adSeekedTo.seekedFrom)
                                }
                            }
                        } else {
                            Logger.log(
                                "onAdStateUpdated() adsState observed -> currently casting, ignoring UI updates",
                                "AdCoordinator",
                            )
                        }
                    } else {
                        // With no stored seek, the view model is told the break is handled.
                        playerViewModel.onAdBreakHandled2()
                    }

                    /**
                     * Hide the ad view layout
                     */
                    if (!isCastDeviceSelected) {
                        // The ad layout is hidden only after the marker and seek work above, and
                        // only when not casting.
                        findAdLayout(fragView)?.hideView()
                    } else {
                        Logger.log(
                            "onAdStateUpdated() adsState observed -> currently casting, ignoring UI updates",
                            "AdCoordinator",
                        )
                    }
                }
            }
        }
    }

    /**
     * Toggles playback with the play/pause button when the ad CTA is clicked
     */
    fun onAdCtaClicked2(
        fragView: View,
        videoView: BaseVideoView,
    ) {
        Logger.log("onAdCtaClicked()", "AdCoordinator", true)

        // Toggle playback with the play/pause button
        findPlayPauseButton(fragView)?.let { playPauseButton ->
            togglePlayback(fragView, videoView, playPauseButton)
        }
    }

    /**
     * Hides UI and handles clicks on the ad overlay
     */
    fun onAdOverlayClicked2(fragView: View) {
        Logger.log("onAdOverlayClicked()", "AdCoordinator", true)
        
        // Without a play/pause button there is nothing to show or hide, so the method returns
        // early.
        val playPause = findPlayPauseButton(fragView) ?: return
        
        // The overlay tap toggles only the button's visibility and never playback. Showing the
        // button schedules an auto-hide through hideDelayedPlayPause, while hiding it schedules
        // nothing.
        if (playPause.isVisible) {
            // Hide if visible
            playPause.hideView()
        } else {
            // Show and auto-hide after delay
            playPause.showView()
            
            val delayMillis = getDelayMillis(fragView.context)
            fragView.postDelayed({ hideDelayedPlayPause(playPause) }, delayMillis)
        }
    }

    /**
     * Handles ad interruptions by seeking to the ad start time
     */
    fun onAdInterruption2(videoView: BaseVideoView, interruption: AdInterruption) {
        // The playhead is moved back to the start of the interrupting ad's timeline so the ad
        // plays from its beginning.
        val startTime = interruption.timeline.startTimeSeconds
        Logger
            .log("onAdInterruption() interruption: $interruption", "AdCoordinator")
            .log("onAdInterruption() seeking to: $startTime | ${startTime.seconds}", "AdCoordinator")
        
        // Convert seconds to milliseconds and seek
        val milliseconds = startTime.secondsToMillis()
        videoView.seekTo(milliseconds)
    }

    /**
     * Handles rewind interruptions during ads
     */
    fun handleRewindInterruption(videoView: BaseVideoView, interruption: AdInterruption): Boolean {
        val startTime = interruption.timeline.startTimeSeconds
        Logger
            .log("onRewindAdInterruption() interruption: $interruption", "AdCoordinator")
            .log("onRewindAdInterruption() seeking to: $startTime | ${startTime.seconds}", "AdCoordinator")
        
        // Convert seconds to milliseconds and seek to end of ad
        val milliseconds = interruption.timeline.endTimeSeconds.secondsToMillis()
        // The log above reports startTimeSeconds, but the seek targets the timeline's
        // endTimeSeconds.
        videoView.seekTo(milliseconds)
        
        // The return is true on every call; no outcome of the seek is checked.
        return true
    }

    /**
     * Toggles playback with the play/pause button when the ad view completes
     */
    fun onAdViewCompleted(fragView: View, videoView: BaseVideoView): Boolean {
        Logger.log("onAdViewCompleted()", "AdCoordinator", true)

        findPlayPauseButton(fragView)?.let { playPauseButton ->
            togglePlayback(fragView, videoView, playPauseButton)
        }

        // This returns true whether or not the play/pause button was found and playback was
        // toggled.
        return true
    }

    /**
     * Updates the clickthrough CTA based on ad data
     */
    fun updateClickThroughLink(fragView: View, ad: AdBreakAd) {
        Logger.log("onCurrentAdBreakAdUpdated()", "AdCoordinator")

        val clickThroughLink = ad.clickThroughLink
        // Only the CTA's visibility depends on the link; a null or empty link hides it, and the
        // link itself is not stored here.
        if (clickThroughLink.isNullOrEmpty()) {
            findCtaTextView(fragView)?.hideView()
        } else {
            findCtaTextView(fragView)?.showView()
        }
    }

    /**
     * Updates ad progress indicator with current time and progress bar
     */
    fun updateAdProgress(fragView: View, currentTimeSeconds: Int) {
        // Update time display
        findTimeContainer(fragView)
            ?.let { findTimeTextView(it) }
            ?.text = " ${currentTimeSeconds.seconds}"

        // Animate progress bar
        findProgressBar(fragView)?.let { progressBar ->
            val animation = ObjectAnimator.ofInt(
                progressBar,
                "progress",
                progressBar.progress,
                progressBar.progress + 1000,
            )
            
            // Each call animates the bar linearly from its current progress to 1000 more over 1000
            // ms, so one call per second keeps it in step with the max set by initProgressBar. For
            // example, progress 4000 moves to 5000, and the SeekBar clamps any value above max.
            // The text set just above is Kotlin Duration's string form with a leading space, so 5
            // shows as " 5s".
            animation.apply {
                duration = 1000L
                // Auto-cancel stops a still-running animator on the same bar and property when the
                // next one starts, so overlapping ticks don't animate against each other.
                setAutoCancel(true)
                interpolator = LinearInterpolator()
                start()
            }
        }
    }

    /**
     * Handles play/pause button clicks
     */
    fun onPlayPauseClicked2(fragView: View, videoView: BaseVideoView, imageView: ImageView) {
        Logger.log("onPlayPauseClicked()", "AdCoordinator", true)
        // This is the direct button path; it shares togglePlayback with the CTA and
        // ad-view-completed paths, including the delayed hide on resume.
        togglePlayback(fragView, videoView, imageView)
    }

    /**
     * Hides play/pause button after delay without toggling playback
     */
    private fun hideDelayedPlayPause(fab: ImageView) {
        // This only hides the button and leaves playback untouched; it is scheduled from the
        // overlay tap.
        fab.hideView()
    }

    /**
     * Hides play/pause button after delay
     */
    private fun hideDelayedImage(view: ImageView) {
        // This has the same effect as hideDelayedPlayPause, but is scheduled from togglePlayback
        // after playback resumes.
        view.hideView()
    }

    /**
     * Updates media controller visibility based on ad state
     */
    fun updateMediaControllerVisibility(videoView: BaseVideoView, adState: AdState?) {
        // The isShowing checks make this idempotent: Started hides only a visible controller,
        // Complete shows only a hidden one, and every other state or null changes nothing. Unlike
        // onAdStateUpdated2, it has no cast check.
        when (adState) {
            is AdState.Started -> {
                videoView.brightcoveMediaController?.apply {
                    if (isShowing) {
                        hide()
                    }
                }
            }
            
            is AdState.Complete -> {
                videoView.brightcoveMediaController?.apply {
                    if (!isShowing) {
                        show()
                    }
                }
            }
            
            else -> {
                // No special handling for other states
            }
        }
    }

    /**
     * Gets current playback position from event properties
     */
    fun getPlayheadPosition(eventProps: Map<String, Any?>): Long =
        eventProps["playheadPositionLong"] as Long

    /**
     * Updates markers position when marker data changes
     */
    fun onMarkerPositionUpdated2(videoView: BaseVideoView, markers: List<Long>) {
        Logger.log("onMarkerPositionUpdated() markers: $markers", "AdCoordinator")
        
        // Markers are cleared before adding, so the bar ends up with exactly the given positions.
        // An empty list therefore removes all markers. Nothing happens when the controller has no
        // seek bar.
        videoView.getMarkersSeekBar()?.let { seekBar ->
            seekBar.clearMarkers()
            addAdMarkers(seekBar, markers)
        }
    }

    // View lookups
    
    private fun findProgressBar(view: View): SeekBar? = view.findViewById(IdRes.ad_progress)
    
    /**
     * Each lookup searches the given root's subtree and returns null when the id is absent, and
     * callers handle that with safe calls. findTimeTextView is called with the time container as
     * its root, not the fragment root.
     */
    private fun findTimeContainer(view: View): LinearLayout? = view.findViewById(IdRes.ad_time_container)
    
    private fun findTimeTextView(view: View): MaterialTextView? = view.findViewById(IdRes.ad_time_text)
    
    private fun findCtaTextView(view: View): MaterialTextView? = view.findViewById(IdRes.ad_cta)
    
    private fun findAdTextView(view: View): MaterialTextView? = view.findViewById(IdRes.ad_index_text)
    
    private fun findPlayPauseButton(view: View): ImageView? = view.findViewById(IdRes.ad_play_pause)
    
    private fun findPlayPauseLabel(view: View): MaterialTextView? = view.findViewById(IdRes.ad_play_pause_label)
    
    private fun findAdLayout(view: View): ConstraintLayout? = view.findViewById(IdRes.ad_layout)
    
    private fun findAdOverlayLayout(view: View): ConstraintLayout? = view.findViewById(IdRes.ad_overlay)
    
    // Convenience functions for player view
    private fun BaseVideoView.getMarkersSeekBar(): BrightcoveSeekBar? = 
        this.brightcoveMediaController.brightcoveSeekBar
}
