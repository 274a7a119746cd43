/*
 * A screen that plays one content item: a player pane, a detail pane below it, and an overlay for
 * a comment thread or a click-through web page. onViewCreated reads the arguments and stores the
 * item and offline flag in the activity-scoped VideoFeatureViewModel. It then places the player
 * and detail fragments and observes that model for selected comments and click-through links.
 * openThread and closeThread swap the detail pane and the thread. isDismissable undoes the
 * top-most overlay on back. Because the view models outlive this fragment, onDestroyView stops
 * playback and resets their state.
 */
package com.zensavel.legacy.video.episode

import analytics2.AnalyticsProvider
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelStoreOwner
import app.container.Dismissable
import app.extensions2.isLandscape
import app.feed.VideoCoordinator
import app.item.IdRes
import app.item.LayoutRes
import app.player2.BackButtonHandler
import app.player2.PlayerFragment
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.item.ItemType
import com.zensavel.android.core.coremodel.model.livestream.extensions.isLiveStream
import com.zensavel.android.core.coremodel.model.video.extensions.isVideo
import com.zensavel.android.core.coremodel.model.vod.extensions.isVOD
import com.zensavel.android.core.corenavigation.BottomNavigationViewModel
import com.zensavel.android.core.coreui.ui.fragment.WebViewFragment
import com.zensavel.legacy.comments.CommentsFragment
import com.zensavel.legacy.models.CommentData
import com.zensavel.legacy.video.VODItemDetailFragment
import com.zensavel.legacy.video.VideoFeatureViewModel
import fragments.addFragment
import fragments.observe
import fragments.removeFragment
import fragments.replaceFragment
import logging2.AppLogger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.base.BaseFragment
import view.hideKeyboard
import view.hideView
import view.inflate
import view.showView
import viewmodels.CommentsViewModel
import viewmodels.VideosViewModel
import kotlin.math.min

class VideoFragment : BaseFragment(), Dismissable {
  companion object {
    private const val ARG_OFFLINE_ONLY = "arg_offline_only"

    private const val ARG_ITEM = "arg_item"

    /**
     * Packs the arguments into a Bundle; bundleOf throws IllegalArgumentException for values a
     * Bundle cannot hold, so item must be a supported type or null.
     */
    fun newInstance(
      offlineOnly: Boolean,
      commentUuid: String?,
      item: ItemData<*, *>?,
    ): VideoFragment {
      AppLogger.log("newInstance()", "VideoFragment", true)
      return VideoFragment().apply {
        arguments =
          bundleOf(
            EXTRA_KEY_COMMENT_UUID to commentUuid,
            ARG_OFFLINE_ONLY to offlineOnly,
            ARG_ITEM to item,
          )
      }
    }

    private const val EXTRA_KEY_COMMENT_UUID = "extra_key_comment_uuid"
  }

  val tracker: AnalyticsProvider by inject()

  val commentsRepository: CommentsViewModel by viewModel()

  private val videosViewModel: VideosViewModel by viewModel()

  /**
   * Shared with sibling fragments of the same activity, so its state persists after this fragment
   * is gone unless reset in onDestroyView.
   */
  private val videoFeatureViewModel: VideoFeatureViewModel by activityViewModels()

  private val bottomNavigationViewModel: BottomNavigationViewModel by activityViewModels()

  /**
   * Created on first use and kept for this fragment instance.
   */
  private val advertisementHelper: VideoCoordinator by lazy { VideoCoordinator() }

  override val logTag: String = "VideoFragment"

  /**
   * Needs a non-null container: with null the cast to ViewGroup fails instead of returning a view.
   */
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View = container?.inflate(LayoutRes.FRAGMENT_VIDEO) as ViewGroup

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)

    logMessage("onViewCreated() arg item: ${arguments?.get(ARG_ITEM)}")

    // With no arguments nothing is launched, but the layout setup and observers below still run.
    arguments?.let { args ->

      val item = args.get(ARG_ITEM) as ItemData<*, *>?
      val offlineOnly = args.getBoolean(ARG_OFFLINE_ONLY, false)
      // Set before the branch below, which reads offlineOnly when no item was passed.
      videoFeatureViewModel.setOfflineOnly(offlineOnly)

      logMessage(
        "onViewCreated() is content LiveStream: ${item?.isLiveStream()}",
      )
      logMessage(
        "onViewCreated() is content VOD: ${item?.isVOD()}",
      )
      logMessage(
        "onViewCreated() is content Video: ${item?.isVideo()}",
      )

      activity?.let { activity ->
        logMessage("onViewCreated() content: $item")

        item?.let {
          AppLogger.log(
            "onViewCreated() calling videoFeatureViewModel.updateContent()",
            "VideoFragment",
          )
          videoFeatureViewModel.updateContent(it)

          // Live streams only update the view model here; no player or detail fragment is launched
          // and no screen is tracked.
          if (!it.isLiveStream()) {
            // Only EPISODE and BONUS_FEATURE are tracked; other non-live types launch without a
            // screen event.
            when {
              it.type == ItemType.EPISODE ->
                tracker.trackScreen(activity, "Episode")

              it.type == ItemType.BONUS_FEATURE ->
                tracker.trackScreen(activity, "Bonus")
            }
            launchFragments()
          }
        } ?: run {
          // With no item, the player starts only for the offline-only case; otherwise the screen
          // stays empty.
          if (videoFeatureViewModel.offlineOnly.value == true) {
            logMessage(
              "onCreateView() offline only player. Launching offline.",
              trace = true,
            )
            launchFragments()
          }
        }
      }
    }

    setupVideoPlayerMaxHeight()

    // Applies the current orientation once, since onConfigurationChanged reports only later
    // changes.
    updateLayoutForOrientation(resources.configuration.orientation)

    val commentUuid = arguments?.getString(EXTRA_KEY_COMMENT_UUID)

    // A comment uuid in the arguments opens that thread once the comment loads; a null result is
    // ignored.
    if (!commentUuid.isNullOrEmpty()) {
      observe(commentsRepository.getComment(commentUuid)) {
        it
          ?.let { comment ->
            openThread(comment)
          }
      }
    }

    logMessage("onViewCreated() content: ${videosViewModel.videoRequest.value}")

    observe(videoFeatureViewModel.selectedComment) {
      it?.let {
        logMessage("onViewCreated() currentComment observed -> $it")
        openThread(it)
      }
    }

    // The web page goes into the container given here, and isDismissable later looks it up by the
    // tag "WebViewFragment".
    observe(videoFeatureViewModel.clickThroughLink) {
      logMessage("onViewCreated() advertisementToView observed -> $it")

      advertisementHelper.showClickThroughPage(
        parentFragmentManager,
        it,
        IdRes.LAYOUT_ID_FOR_WEBVIEW_FRAGMENT,
      )
    }
  }

  /**
   * The player is placed first, then the bottom navigation is told playback started, then the
   * detail pane fills its container.
   */
  private fun launchFragments() {
    logMessage("launchFragments()", trace = true)

    replaceFragment(
      IdRes.BIND_PLAYER_LAYOUT,
      PlayerFragment.newInstance(),
      "PlayerFragment",
    )

    bottomNavigationViewModel.onVodPlayerStart()

    replaceFragment(
      IdRes.DETAIL_LAYOUT,
      VODItemDetailFragment.newInstance(),
      "VODItemDetailFragment",
    )
  }

  /**
   * Hides the detail pane, shows the thread header with a working close button, and adds a thread
   * fragment for the current content. If currentContent is null, the header still shows but no
   * thread is added. Because it adds rather than replaces, repeated calls stack thread fragments
   * in THREAD_LAYOUT.
   */
  fun openThread(comment: CommentData) {
    logMessage("openThread() comment: $comment", trace = true)

    view?.findViewById<FragmentContainerView>(IdRes.DETAIL_LAYOUT)?.let { it.hideView() }

    view?.findViewById<View>(IdRes.THREAD_TITLE_LAYOUT)?.let { it.showView() }

    view?.findViewById<Button>(IdRes.CLOSE_THREAD)?.apply {
      setOnClickListener { closeThread() }
    }

    logMessage("openThread() videosViewModel.content: ${videosViewModel.videoRequest.value}")

    logMessage(
      "openThread() " +
        "videoFeatureViewModel.currentContent: ${videoFeatureViewModel.currentContent.value}",
    )

    videoFeatureViewModel.currentContent.value?.let { content ->
      addFragment(
        IdRes.THREAD_LAYOUT,
        CommentsFragment.newThreadInstance(
          content.uuid,
          comment,
        ),
        "CommentsFragmentThread",
      )
    }
  }

  /**
   * Does nothing unless the fragment in the player container implements BackButtonHandler.
   */
  fun backButtonOnLandscape() {
    logMessage("backButtonOnLandscape()", trace = true)
    (parentFragmentManager.findFragmentById(IdRes.BIND_PLAYER_LAYOUT) as? BackButtonHandler)?.onBackButtonPressed()
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)

    updateLayoutForOrientation(newConfig.orientation)
  }

  /**
   * In portrait the bottom area is visible and the thread wraps its content. In landscape the
   * bottom area is gone, the keyboard is hidden and the thread fills the height. Other orientation
   * values leave both as they were.
   */
  private fun updateLayoutForOrientation(newOrientation: Int) {
    val threadLayout =
      requireView().findViewById<ConstraintLayout>(IdRes.LAYOUT_ID_FOR_COMMENTS_FRAGMENT)

    val layoutParams = threadLayout.layoutParams

    when (newOrientation) {
      Configuration.ORIENTATION_PORTRAIT -> {
        requireView().findViewById<FrameLayout>(IdRes.VIDEO_BOTTOM).visibility =
          View.VISIBLE

        layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
      }

      Configuration.ORIENTATION_LANDSCAPE -> {
        requireView().findViewById<FrameLayout>(IdRes.VIDEO_BOTTOM).visibility =
          View.GONE

        requireView()
          .findViewById<FrameLayout>(IdRes.VIDEO_BOTTOM)
          .hideKeyboard()

        layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT
      }
    }

    // Reassigning the params is what makes the height change take effect in the next layout pass.
    threadLayout.layoutParams = layoutParams
  }

  /**
   * Always tells the view model the thread closed, but returns true only when the thread header
   * was visible, meaning a thread was actually shown.
   */
  fun closeThread(): Boolean {
    logMessage("closeThread() ", trace = true)

    videoFeatureViewModel.onCommentThreadClosed()

    if (view?.findViewById<View>(IdRes.THREAD_TITLE_LAYOUT)?.visibility == View.VISIBLE) {
      view?.findViewById<FragmentContainerView>(IdRes.DETAIL_LAYOUT)?.let {
        it.showView()
      }

      view?.findViewById<View>(IdRes.THREAD_TITLE_LAYOUT)?.let {
        it.hideView()
      }

      // If no fragment is in THREAD_LAYOUT, the transaction is empty and committing it changes
      // nothing.
      parentFragmentManager
        .beginTransaction()
        .apply {
          parentFragmentManager
            .findFragmentById(IdRes.THREAD_LAYOUT)
            ?.let {
              remove(it)
            }
        }.apply {
          when {
            // commit() throws IllegalStateException after state is saved, so the state-loss
            // variant is used then.
            parentFragmentManager.isStateSaved -> {
              commitAllowingStateLoss()
            }

            else -> {
              commit()
            }
          }
        }

      logMessage("closeThread() returning true")
      return true
    }

    logMessage("closeThread() returning false")
    return false
  }

  // Handles back navigation: closes an open comment thread, removes a click-through page,
  // or lets the player handle back in landscape.
  override fun isDismissable(): Boolean {
    logLifecycleEvent("onBackPressed()", "VideoFragment", true)

    // Whether a thread is open is judged from the selected comment in the view model, not from
    // view visibility.
    val isThreadVisible = videoFeatureViewModel.selectedComment.value != null

    if (isThreadVisible) {
      closeThread()
    }

    (parentFragmentManager.findFragmentByTag("WebViewFragment") as WebViewFragment?)
      ?.let {
        logMessage("onBackPressed() WebViewFragment is not null, removing.")

        parentFragmentManager
          .beginTransaction()
          .remove(it)
          .commit()

        // A web page counts as handled even if a thread was also just closed, so true is returned.
        videoFeatureViewModel.onAdViewComplete()

        return true
      }

    (parentFragmentManager.findFragmentByTag("PlayerFragment") as PlayerFragment?)
      ?.let {
        // In landscape the player's own result decides whether back was consumed.
        if (activity?.isLandscape == true) {
          logMessage(
            "onBackPressed() Activity is in landscape and PlayerFragment is not null. " +
              "Calling playerFrag.onBackPressedInLandscape",
          )

          return it.onBackPressedInLandscape()
        }
        // In portrait the detail fragment is removed, and the result falls through to whether a
        // thread was open.
        removeFragment("VODItemDetailFragment")
      }

    return isThreadVisible
  }

  /**
   * The player is found by tag and stopped, and both shared view models are reset so the next
   * video screen starts clean.
   */
  override fun onDestroyView() {
    super.onDestroyView()

    parentFragmentManager
      .findFragmentByTag("PlayerFragment")
      ?.let { it as PlayerFragment }
      ?.let { playerFrag ->
        playerFrag.stopPlaybackExternal()
      }

    bottomNavigationViewModel.resetFlags()
    videoFeatureViewModel.resetState()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
  }

  /**
   * An unset flag counts as not offline-only.
   */
  fun isOfflineOnly(): Boolean = videoFeatureViewModel.offlineOnly.value ?: false

  /**
   * Caps the player height at the shorter side of the physical display, so a 1080×2340 screen
   * gives a 1080-pixel maximum in either orientation. Metrics come from the system display, not
   * this window.
   */
  private fun setupVideoPlayerMaxHeight() {
    val playerLayout = requireView().findViewById<FragmentContainerView>(IdRes.BIND_PLAYER_LAYOUT)

    val displayMetrics = Resources.getSystem().displayMetrics

    logMessage("setupVideoPlayerMaxHeight() width pixels: ${displayMetrics.widthPixels}")

    logMessage("setupVideoPlayerMaxHeight() height pixels: ${displayMetrics.heightPixels}")

    val minDimension = min(displayMetrics.widthPixels, displayMetrics.heightPixels)

    logMessage("setupVideoPlayerMaxHeight() minimum dimension: $minDimension")

    // Copies the existing ConstraintLayout params so the current constraints are kept and only the
    // maximum height changes.
    val layoutParams =
      ConstraintLayout.LayoutParams(playerLayout.layoutParams as ConstraintLayout.LayoutParams)

    layoutParams.matchConstraintMaxHeight = minDimension

    playerLayout.layoutParams = layoutParams
  }
}
