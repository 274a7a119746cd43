/*
 * Shows a live stream screen: a player fragment sits in a top area above a resizable layout, with
 * a tabbed pager of chat and, when a schedule link exists, schedule pages. onCreateView stops any
 * player already registered under PLAYER_FRAG_TAG and installs a fresh one under that tag.
 * onViewCreated sizes the resizable layout, then observes the activity-scoped video request; for
 * live stream content it seeds the feature view model, loads a blurred backdrop and builds the
 * pager. expandBottomPanel switches the resizable layout between 1 pixel and the computed top
 * height and records the result in `expanded`, which back handling, the keyboard listener and the
 * lifecycle callbacks read back. View lookups go through viewCache, which onDestroyView clears
 * last.
 */
package com.zensavel.legacy.live.chat.view

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import ui.base.BaseFragment
import com.google.android.gms.cast.framework.CastButtonFactory as CastMenuHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.tabs.TabLayout
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.livestream.LiveStreamLinks
import com.zensavel.android.core.coremodel.model.livestream.extensions.asLiveStream
import com.zensavel.android.core.coremodel.model.livestream.extensions.isLiveStream
import com.zensavel.android.core.corenavigation.BottomNavigationViewModel
import com.zensavel.legacy.video.ScheduleFragment
import com.zensavel.legacy.video.VideoFeatureViewModel
import config.ContextHelper
import app.extensions2.getOrientation
import app.extensions2.isLandscape
import app.extensions2.isPortrait
import fragments.findFragmentByTag
import fragments.replaceFragment
import app.feed.BlurTransformation
import kotlin.math.min
import app.item.KeyboardVisibilityListener
import legacy.R
import logging.Logger
import app.container.Dismissable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.player2.PlayerFragment
import playservices.isPlayServicesAvailable
import performance.PerformanceTracer
import analytics2.AnalyticsProvider
import viewmodels.VideosViewModel
import view.hideKeyboard
import view.inflate
import coreui.R as CoreR

/**
 * Implements Dismissable so the host can offer back presses here; isDismissable returns true only
 * when this fragment consumed the press.
 */
class LiveVideoFragment : BaseFragment(), Dismissable {
    /**
     * liveStreamViewModel comes from Koin and the other two from AndroidX, but all three are
     * activity-scoped, so their state outlives this fragment's view and is shared with other
     * screens of the activity.
     */
    private val analytics: AnalyticsProvider by inject()
    private val liveStreamViewModel: VideosViewModel by activityViewModel()
    private val bottomNavViewModel: BottomNavigationViewModel by activityViewModels()
    private val videoFeatureViewModel: VideoFeatureViewModel by activityViewModels()

    /**
     * True once expandBottomPanel has shrunk the resizable top layout to 1 pixel. It is written
     * only after the layout has been measured, and it is read by the keyboard callback,
     * updateExpandedUI, isDismissable and the button icon.
     */
    private var expanded: Boolean = false
    /**
     * Only the newest instance is kept; onDestroyView removes it as a global layout listener from
     * the view pager's tree observer.
     */
    private var keyboardListener: KeyboardVisibilityListener? = null

    override val logTag = "LiveVideoFragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val trace = PerformanceTracer.startTrace("LiveVideoFragment:onCreateViewTrace")
        // The hard cast requires a non-null container, because inflation goes through it.
        val view = container?.inflate(LAYOUT_ID) as ViewGroup

        // Screen tracking
        activity?.let {
            analytics.trackScreen(it, "Live Stream")
        }

        // A player left in the parent manager under the same tag is stopped first, so its playback
        // ends before the new PlayerFragment takes the tag.
        val foundFrag = parentFragmentManager.findFragmentByTag(PLAYER_FRAG_TAG)
        (foundFrag as PlayerFragment?)?.stopPlaybackExternal()
        logLifecycleEvent("onCreateView() foundFrag: $foundFrag")

        // The tag is what onDestroyView and isDismissable later use to reach this player.
        replaceFragment(R.id.fragmentContainerView, PlayerFragment.newInstance(), PLAYER_FRAG_TAG)
        trace.stop()
        return view
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        val trace = PerformanceTracer.startTrace("LiveVideoFragment:onViewCreatedTrace")
        super.onViewCreated(view, savedInstanceState)
        ContextHelper.configure(context)

        // Set the height of the resizable top layout
        logLifecycleEvent("onViewCreated() Applying top height.")
        // This runs before the first layout pass, so getVideoTopHeight usually sees measured
        // heights of 0 and returns the width-based estimate. The posted call runs after layout,
        // when expandBottomPanel's zero-height guards pass and the height is recomputed from real
        // measurements.
        view.findViewById<View>(R.id.liveResizableTopLayout).apply {
            layoutParams = layoutParams.apply {
                height = getVideoTopHeight()
            }
            post {
                logLifecycleEvent("onViewCreated() calling expandBottomPanel in post {}")
                expandBottomPanel(expand = false, animate = false)
            }
        }

        // Each emission is handled in full; null values and content that is not a live stream are
        // ignored.
        liveStreamViewModel.videoRequest.observe(viewLifecycleOwner) { resource ->
            logLifecycleEvent("onViewCreated() content observed() -> data: $resource")
            // Only live stream content is handled
            if (resource != null && resource.isLiveStream()) {
                // Content is pushed only while the feature model holds none, so later emissions
                // never overwrite content that is already set.
                if (videoFeatureViewModel.currentContent.value == null) {
                    logLifecycleEvent(
                        "onViewCreated() calling videoFeatureViewModel.updateContent()",
                    )
                    videoFeatureViewModel.updateContent(resource)
                }

                val liveStreamImages = resource.included.images
                // Takes the first image typed "content_picture". If there is none, or it has no
                // large URL, no request is made and the blur layer keeps its layout visibility.
                val contentImage =
                    liveStreamImages?.find {
                        it.attributes.imageType == "content_picture"
                    }

                val contentImageUrlLarge = contentImage?.attributes?.large
                contentImageUrlLarge?.let { imageUrl ->
                    Glide.with(this@LiveVideoFragment)
                        .load(imageUrl)
                        .transform(BlurTransformation())
                        .listener(
                            object : RequestListener<Drawable> {
                                // Returning false leaves Glide's default failure handling on the
                                // target in place; only the blur layer is hidden.
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable>,
                                    isFirstResource: Boolean,
                                ): Boolean {
                                    (findCachedView(R.id.blurImageLayer) as FrameLayout).visibility = View.GONE
                                    return false
                                }

                                // Returning false lets Glide set the blurred drawable into
                                // imageContent itself; the listener only reveals the blur layer.
                                override fun onResourceReady(
                                    resource: Drawable,
                                    model: Any,
                                    target: Target<Drawable>?,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean,
                                ): Boolean {
                                    (findCachedView(R.id.blurImageLayer) as FrameLayout).visibility = View.VISIBLE
                                    return false
                                }
                            },
                        )
                        .into(findCachedView(R.id.imageContent) as ImageView)
                }

                // Setup view pager once the live stream content is retrieved
                view.post {
                    // This is posted on every live emission, so each emission installs a new
                    // adapter and adds another tab listener.
                    setupViewPager(resource.asLiveStream())
                }

                logLifecycleEvent(
                    "onViewCreated() content observed() -> data | setting " +
                        "keyboardListener to new instance of KeyboardLayoutListener",
                )
                // The callback reads `expanded` when it fires and re-applies it without animation,
                // so the panel keeps its state when the keyboard changes the layout.
                keyboardListener =
                    KeyboardVisibilityListener(view) {
                        logLifecycleEvent(
                            "onViewCreated() calling expandBottomPanel() in " +
                                "KeyboardLayoutListener ",
                        )
                        expandBottomPanel(expanded, false)
                    }
            }
        }

        // Set the video player max height to the minimum of height and width
        setVideoPlayerMaxHeight()

        // Set up UI elements based on the current screen orientation
        activity?.getOrientation()?.let { handleOrientation(it) }

        // Onclick to expand/collapse the top video player
        view.findViewById<ImageButton>(R.id.expandImageButton).setOnClickListener {
            // Toggles from the current flag with animation; the button icon is refreshed at the
            // end of expandBottomPanel.
            expandBottomPanel(!expanded, true)
        }

        (findCachedView(R.id.castToolbar) as Toolbar?)?.let { toolbar ->
            setupCastToolbar(toolbar)
        }
        trace.stop()
    }

    /**
     * Computes the height for the resizable top layout. Before layout the player container
     * measures 0, so the result is the cast container height plus a 16:9 estimate from the display
     * width: a width of 1080 gives (1080 * 0.5625).toInt() = 607, and with a cast container of 0
     * the result is 607. After layout it returns topLayout's measured height.
     */
    private fun getVideoTopHeight(): Int {
        logLifecycleEvent("getVideoTopHeight() ")
        // Each lookup yields 0 when the view is gone or not yet measured.
        val actualTopHeight: Int = view?.findViewById<ConstraintLayout>(R.id.topLayout)?.measuredHeight ?: 0
        val videoPlayerHeight: Int = view?.findViewById<FragmentContainerView>(R.id.fragmentContainerView)?.measuredHeight ?: 0
        val castContainerHeight: Int = view?.findViewById<LinearLayout>(R.id.castContainer)?.measuredHeight ?: 0

        // Calculate an estimated video height based on screen width (16:9 aspect ratio).
        // 0.5625f is 9/16. This is used to get the expected height of the view before layout.
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        // toInt truncates, so fractional pixels are dropped (607.5 becomes 607).
        val estimatedVideoHeight = (screenWidth * 0.5625f).toInt()

        logLifecycleEvent("getVideoTopHeight() actualTopHeight: $actualTopHeight")
        logLifecycleEvent("getVideoTopHeight() videoPlayerHeight: $videoPlayerHeight")
        logLifecycleEvent("getVideoTopHeight() castContainerHeight: $castContainerHeight")
        logLifecycleEvent("getVideoTopHeight() estimatedVideoHeight: $estimatedVideoHeight")

        // The branch is chosen by the player container's measured height, not by topLayout's.
        return if (videoPlayerHeight == 0) {
            val topHeight = castContainerHeight + estimatedVideoHeight
            logLifecycleEvent(
                "getVideoTopHeight() videoPlayerHeight == 0. Setting top height to " +
                    "castContainerHeight + estimatedVideoHeight ($castContainerHeight + " +
                    "$estimatedVideoHeight) = $topHeight",
            )
            topHeight
        } else {
            logLifecycleEvent("Setting top height to actualTopHeight: $actualTopHeight")
            actualTopHeight
        }
    }

    /**
     * Called from onViewCreated and onConfigurationChanged. The existing LayoutParams objects are
     * changed in place and then reassigned at the end so the views request a new layout.
     * Orientation values other than landscape or portrait change nothing but are still reassigned.
     */
    private fun handleOrientation(orientation: Int) {
        val trace = PerformanceTracer.startTrace("LiveVideoFragment:handleOrientationTrace")
        logLifecycleEvent("handleOrientation()")

        val topLayoutParams = (findCachedView(R.id.topLayout) as ConstraintLayout).layoutParams
        val castContainerLayoutParams = (findCachedView(R.id.castContainer) as LinearLayout).layoutParams

        when (orientation) {
            // Landscape: the bottom tabs are hidden, the top and cast containers fill the parent,
            // and the keyboard is dismissed.
            Configuration.ORIENTATION_LANDSCAPE -> {
                logLifecycleEvent("handleOrientation() on Landscape")

                // Hides the bottom section in landscape
                (findCachedView(R.id.liveVideoBottomLayout) as ConstraintLayout).visibility =
                    View.GONE

                // Set height to full screen
                topLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                castContainerLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

                (findCachedView(R.id.liveVideoBottomLayout) as ConstraintLayout).hideKeyboard()
            }

            // Portrait restores wrap-content heights and shows the bottom section again.
            Configuration.ORIENTATION_PORTRAIT -> {
                logLifecycleEvent("handleOrientation() on Portrait")
                (findCachedView(R.id.liveVideoBottomLayout) as ConstraintLayout).visibility =
                    View.VISIBLE

                // restore height
                topLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                castContainerLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

                logLifecycleEvent("handleOrientation() calling expandBottomPanel")
                (findCachedView(R.id.liveVideoBottomLayout) as ConstraintLayout).post {
                    // Posted so it runs after the new layout is measured; this collapses the panel
                    // and resets `expanded` to false.
                    expandBottomPanel(expand = false, animate = false)
                }
            }
        }

        (findCachedView(R.id.topLayout) as ConstraintLayout).layoutParams = topLayoutParams
        (findCachedView(R.id.castContainer) as LinearLayout).layoutParams = castContainerLayoutParams
        trace.stop()
    }

    /**
     * The adapter uses childFragmentManager, so the chat and schedule pages are nested in this
     * fragment. setupWithViewPager takes the tab titles from the adapter's getPageTitle.
     * offscreenPageLimit 1 keeps the neighbouring page alive.
     */
    private fun setupViewPager(liveStreamData: ItemData<*, *>) {
        val trace = PerformanceTracer.startTrace("LiveVideoFragment:setupViewPagerTrace")
        logLifecycleEvent("setupViewPager()", showLogcat = true)
        val viewPagerAdapter =
            LivePagerAdapter(
                liveStreamData = liveStreamData,
                fm = childFragmentManager,
            )

        (findCachedView(R.id.viewPager) as ViewPager).adapter = viewPagerAdapter
        (findCachedView(R.id.viewPager) as ViewPager).offscreenPageLimit = 1
        (findCachedView(R.id.tabLayout) as TabLayout).setupWithViewPager(findCachedView(R.id.viewPager) as ViewPager)
        (findCachedView(R.id.tabLayout) as TabLayout).addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                // Both fonts are loaded once when the listener is built; requireContext needs the
                // fragment attached at that moment.
                private val regularFont = ResourcesCompat.getFont(requireContext(), CoreR.font.sf_pro_display_regular)
                private val boldFont = ResourcesCompat.getFont(requireContext(), CoreR.font.sf_pro_display_bold)

                // Walks the TabLayout's first child to the TabView at the tab's position and takes
                // that view's second child. If any step is missing or has another type, the result
                // is null and the typeface is left unchanged.
                private fun TabLayout.Tab.tabTextView(): View? = ((findCachedView(R.id.tabLayout) as TabLayout)
                    .getChildAt(0) as? ViewGroup)
                    ?.getChildAt(position)
                    ?.run { this@run as? TabLayout.TabView }
                    ?.run { getChildAt(1) }

                // The selected tab is drawn bold and the tab being left goes back to regular, so
                // only one tab is bold at a time.
                override fun onTabSelected(p0: TabLayout.Tab?) {
                    p0?.tabTextView().apply {
                        (this as? TextView)?.typeface = boldFont
                    }
                }

                override fun onTabReselected(p0: TabLayout.Tab?) {}

                override fun onTabUnselected(p0: TabLayout.Tab?) {
                    p0?.tabTextView().apply {
                        (this as? TextView)?.typeface = regularFont
                    }
                }
            },
        )
        trace.stop()
    }

    /**
     * Hides the keyboard and re-applies the current `expanded` state without animation; used on
     * resume and on pause.
     */
    private fun updateExpandedUI() {
        logLifecycleEvent("updateExpandedUI() calling hideKeyboard() & calling expandBottomPanel()")
        view?.hideKeyboard()
        expandBottomPanel(expand = expanded, animate = false)
    }

    /**
     * expand = true sets the resizable layout's end height to 1 and makes it VISIBLE. expand =
     * false sets it to getVideoTopHeight() and makes it INVISIBLE. Either change can be animated
     * over 300 ms. If either guard returns early, or the layout is not found, `expanded` is
     * unchanged, but the icon is still refreshed from the old value.
     */
    private fun expandBottomPanel(
        expand: Boolean,
        animate: Boolean,
    ) {
        val trace = PerformanceTracer.startTrace("LiveVideoFragment:expandBottomPanelTrace")
        logLifecycleEvent("expandBottomPanel() expand: $expand | animate: $animate")
        view?.let { view ->
            // Do not take any action if height has not been calculated yet
            if (view.measuredHeight == 0) {
                trace.stop()
                return
            }
            if (((findCachedView(R.id.topLayout) as ConstraintLayout?)?.measuredHeight ?: 0) == 0) {
                trace.stop()
                return
            }
            logLifecycleEvent("expandBottomPanel() applying top layout")
            findCachedView(R.id.liveResizableTopLayout)?.let { clearView ->
                val clearViewLayoutParams = clearView.layoutParams
                // Starting from the measured height means an animation begins at the on-screen
                // size, even if one was interrupted.
                val startHeight = clearView.measuredHeight
                val endHeight =
                    if (expand) {
                        1
                    } else {
                        getVideoTopHeight()
                    }

                if (animate) {
                    logLifecycleEvent("expandBottomPanel() endHeight after animation: $endHeight")
                    ValueAnimator
                        .ofInt(startHeight, endHeight)
                        .setDuration(300)
                        .apply animator@{
                            // Remove any existing update listeners
                            removeAllUpdateListeners()
                            // Each frame writes the height and reassigns the params to request
                            // layout. Visibility is VISIBLE only on a frame whose value is exactly
                            // 1, so an expansion from 607 stays INVISIBLE until its last frame.
                            addUpdateListener {
                                clearViewLayoutParams.height = it.animatedValue as Int
                                clearView.layoutParams = clearViewLayoutParams

                                // Visible only at the expanded height of 1
                                clearView.visibility =
                                    if (it.animatedValue ==
                                        1
                                    ) {
                                        View.VISIBLE
                                    } else {
                                        View.INVISIBLE
                                    }
                            }

                            // The AnimatorSet applies the DecelerateInterpolator to the wrapped
                            // animator and starts it. `expanded` is set right after start, not
                            // when the animation ends.
                            AnimatorSet()
                                .apply {
                                    interpolator = DecelerateInterpolator()
                                    play(this@animator)
                                    this.start()
                                }
                        }
                } else {
                    logLifecycleEvent("expandBottomPanel() setting endHeight to $endHeight")
                    // The immediate path reaches the same end height and visibility as the
                    // animated one.
                    clearViewLayoutParams.height = endHeight
                    clearView.layoutParams = clearViewLayoutParams
                    clearView.visibility =
                        if (endHeight == 1) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }
                }

                // Update the expanded state
                expanded = expand
            }
        }

        // Update the expand/collapse button icon
        (findCachedView(R.id.expandImageButton) as ImageButton?)
            ?.setImageResource(if (expanded) R.drawable.button_collapse else R.drawable.button_expand)

        trace.stop()
    }

    /**
     * Runs when the configuration changes while this view is kept, and re-applies the orientation
     * layout for the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        logLifecycleEvent("onConfigurationChanged() calling handleOrientation()")
        handleOrientation(newConfig.orientation)
    }

    /**
     * The cached view pager is used to detach the listener before the cache is cleared. The tagged
     * player's playback is stopped and the shared feature state is reset. Clearing the cache last
     * stops it from keeping views of the destroyed hierarchy, so the next view's lookups find
     * fresh views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        keyboardListener?.let {
            logLifecycleEvent("onDestroyView() calling removeOnGlobalLayoutListener on viewPager")
            (findCachedView(R.id.viewPager) as ViewPager)
                .viewTreeObserver.removeOnGlobalLayoutListener(it)
            keyboardListener = null
        }
        (parentFragmentManager.findFragmentByTag(PLAYER_FRAG_TAG) as PlayerFragment?)
            ?.stopPlaybackExternal()
        videoFeatureViewModel.resetState()
        clearViewCache()
    }

    /**
     * In portrait with the panel expanded, it collapses the panel with animation and consumes the
     * press. In landscape it hands the press to the tagged player's landscape handling if that
     * player is found. Otherwise it returns false and leaves back handling to the caller.
     */
    override fun isDismissable(): Boolean {
        val trace = PerformanceTracer.startTrace("LiveVideoFragment:onBackPressedTrace")
        logLifecycleEvent("onBackPressed()")
        if (expanded) {
            activity?.let {
                if (it.isPortrait) {
                    logLifecycleEvent(
                        "onBackPressed() calling expandBottomPanel ",
                        showLogcat = true,
                    )
                    expandBottomPanel(expand = false, animate = true)
                    trace.stop()
                    return true
                }
            }
        }
        activity?.let {
            if (it.isLandscape) {
                (findFragmentByTag(PLAYER_FRAG_TAG) as PlayerFragment?)?.let { playerFrag ->
                    logLifecycleEvent("onBackPressed() PlayerFragment found with tag.")
                    logLifecycleEvent(
                        "onBackPressed() Activity is in landscape and PlayerFragment is not null. Calling playerFrag.onBackPressedInLandscape",
                    )
                    playerFrag.onBackPressedInLandscape()
                    trace.stop()
                    return true
                } ?: run {
                    logLifecycleEvent("onBackPressed() PlayerFragment NOT found with tag.")
                }
            }
        }
        trace.stop()
        return false
    }

    /**
     * Re-syncs the panel height and hides the keyboard whenever the fragment resumes.
     */
    override fun onResume() {
        val trace = PerformanceTracer.startTrace("LiveVideoFragment:onResumeTrace")
        super.onResume()
        logLifecycleEvent("onResume() adding SessionManagerListener to castSessionManager")
        updateExpandedUI()
        trace.stop()
    }

    /**
     * The same re-sync also runs on pause, so the panel is left in the height matching `expanded`.
     */
    override fun onPause() {
        val trace = PerformanceTracer.startTrace("LiveVideoFragment:onPauseTrace")
        super.onPause()
        logLifecycleEvent(
            "onPause() removing SessionManagerListener from castSessionManager & calling " +
                "updateExpandedUI()",
        )
        updateExpandedUI()
        trace.stop()
    }

    /**
     * Notifies the activity-scoped bottom navigation model on every start.
     */
    override fun onStart() {
        super.onStart()
        bottomNavViewModel.onRttvPlayerStart()
    }

    /**
     * The back arrow runs the same logic as isDismissable, but its return value is ignored, so an
     * unconsumed press does nothing here. The menu is cleared before inflating, so a repeat call
     * does not add duplicate items.
     */
    private fun setupCastToolbar(toolbarView: Toolbar) {
        val trace = PerformanceTracer.startTrace("LiveVideoFragment:setupCastToolbarTrace")
        logLifecycleEvent("setupCastToolbar()", showLogcat = true)
        activity?.also { activity ->
            toolbarView.apply {
                setNavigationIcon(CoreR.drawable.back_arrow)
                setNavigationOnClickListener {
                    logLifecycleEvent(
                        "setupCastToolbar() -> toolbar.navigationOnClickListener -> calling onBackPressed()",
                    )
                    isDismissable()
                }
                menu.clear()
                inflateMenu(R.menu.menu_google_cast)

                // The Cast route button is wired only when Play Services is available; otherwise
                // the inflated item is left as the menu defines it.
                if (activity.isPlayServicesAvailable()) {
                    CastMenuHelper.setUpMediaRouteButton(
                        activity,
                        menu,
                        R.id.castButton,
                    )
                }
            }
        }
        trace.stop()
    }

    /**
     * Page 0 is chat, and page 1 is schedule, which exists only when the links carry a schedule.
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
     * liveStreamData.links must be a LiveStreamLinks, since the hard casts throw otherwise.
     */
    class LivePagerAdapter(
        private val liveStreamData: ItemData<*, *>,
        fm: FragmentManager,
    ) : FragmentStatePagerAdapter(
        fm,
        FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
    ) {
        /**
         * Built eagerly from the stream's uuid; instantiateItem later replaces it with the
         * instance the pager actually holds.
         */
        private var chatFragment: ChatFragment =
            ChatFragment.newInstance(liveStreamData.uuid)

        /**
         * Assigned only when a schedule link exists. getCount checks the same condition, so
         * position 1 is requested only when this is set.
         */
        private lateinit var scheduleFragment: ScheduleFragment

        init {
            (liveStreamData.links as LiveStreamLinks).schedule?.let { schedule ->
                scheduleFragment = ScheduleFragment.Companion.newInstance(schedule)
            }
            Logger.log("init()", "LivePagerAdapter", true)
        }

        /**
         * The string is taken from the page fragment's activity; while that fragment is not
         * attached, the literal fallback is used instead.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return if (position == 0) {
                getItem(position).activity?.getString(R.string.tab_chat) ?: "Chat"
            } else {
                getItem(position).activity?.getString(R.string.tab_schedule) ?: "Schedule"
            }
        }

        /**
         * FragmentStatePagerAdapter calls this only when it has no fragment for the position, so
         * the held instances are what it gets.
         */
        override fun getItem(position: Int): Fragment =
            if (position == 0) {
                chatFragment
            } else {
                scheduleFragment
            }

        /**
         * The base class may return a fragment restored from saved state rather than one from
         * getItem. Storing it keeps chatFragment and scheduleFragment pointing at the live
         * instances, and the data set is re-notified each time.
         */
        override fun instantiateItem(
            container: ViewGroup,
            position: Int,
        ): Any {
            val createdFragment = super.instantiateItem(container, position) as Fragment
            when (position) {
                0 -> setChatFragment(createdFragment as ChatFragment)
                1 -> setScheduleFragment(createdFragment as ScheduleFragment)
            }
            return createdFragment
        }

        /**
         * Returns 2 with a schedule link and 1 without one.
         */
        override fun getCount(): Int =
            if ((liveStreamData.links as LiveStreamLinks).schedule != null) 2 else 1

        private fun setChatFragment(fragment: ChatFragment) {
            chatFragment = fragment
            notifyDataSetChanged()
        }

        private fun setScheduleFragment(fragment: ScheduleFragment) {
            scheduleFragment = fragment
            notifyDataSetChanged()
        }
    }

    /**
     * Caps the player container at the smaller display dimension; a 1080 x 2340 display gives
     * 1080. A copy of its ConstraintLayout params is assigned back, so the parent must be a
     * ConstraintLayout. matchConstraintMaxHeight takes effect only when the height is a match
     * constraint.
     */
    private fun setVideoPlayerMaxHeight() {
        logLifecycleEvent("setVideoPlayerMaxHeight()")
        val fragment = (findCachedView(R.id.fragmentContainerView) as FragmentContainerView)
        val displayMetrics = Resources.getSystem().displayMetrics
        val minimumDimension = min(displayMetrics.widthPixels, displayMetrics.heightPixels)
        logLifecycleEvent("setVideoPlayerMaxHeight() minimumDimension: $minimumDimension")
        fragment.layoutParams =
            ConstraintLayout.LayoutParams(fragment.layoutParams as ConstraintLayout.LayoutParams).apply {
                logLifecycleEvent(
                    "setVideoPlayerMaxHeight() setting lp.matchConstraintMaxHeight to " +
                        "minimumDimension",
                )
                matchConstraintMaxHeight = minimumDimension
            }
    }

    /**
     * Must run when the view is destroyed; otherwise lookups would return views of an old
     * hierarchy.
     */
    fun clearViewCache() = viewCache.clear()

    /**
     * Memoizes findViewById by id. Misses are not cached, so a lookup that fails before the view
     * exists is retried on the next call. Callers that cast the result with a plain `as` need the
     * view to exist.
     */
    fun findCachedView(viewIdToFind: Int): View? {
        val cacheFound = viewCache[viewIdToFind]

        if (cacheFound != null) {
            return cacheFound
        } else {
            val newView = this.view?.findViewById<View>(viewIdToFind)
            if (newView != null) {
                viewCache[viewIdToFind] = newView
            }

            return newView
        }
    }

    /**
     * Kotlin initializes this during construction, before any method that uses it can run. Only
     * non-null views are ever stored.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    companion object {
        // Takes no arguments; the fragment gets its content from the activity-scoped view models.
        fun newInstance(): LiveVideoFragment {
            Logger.log("newInstance()", "LiveVideoFragment", true)
            return LiveVideoFragment()
        }
    }
}

private val LAYOUT_ID = R.layout.fragment_live_video
/**
 * One tag shared by the replace in onCreateView and every later lookup of the player.
 */
private const val PLAYER_FRAG_TAG = "PlayerFragment"
