/*
 * Shows the detail area for the current on-demand video: title, parent title, description, action
 * toggles and a tab pager. It runs in one of two modes, fixed when the view is created. In
 * offline-only mode the texts come from the download queue entry that matches the selected video
 * id, and the actions and tabs are hidden. Otherwise each new VOD item from the shared video
 * feature model goes through updateContent. That call fills the texts and click handlers in
 * setupDetail, rebuilds the TabAdapter in setupViewPager, then pushes the item into any tab
 * fragments already created. Tab titles are held on the TabKind enum constants and redrawn through
 * notifyDataSetChanged.
 */
package com.zensavel.legacy.video

import performance.PerformanceTracer
import extensions.attachViewModel
import extensions.observeData
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import view.ViewExtensionsKt
import view.ViewGroupExtensionsKt
import com.brightcove.player.event.EventEmitterImpl
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.item.ItemType
import com.zensavel.android.core.coremodel.model.item.extensions.getParentTitle
import com.zensavel.android.core.coremodel.model.ondemand.OfflineVideo
import com.zensavel.android.core.coremodel.model.vod.VODAttributes
import com.zensavel.android.core.coremodel.model.vod.VODLinks
import com.brightcove.player.model.Video
import com.zensavel.android.core.coremodel.model.vod.episode.EpisodeLinks
import com.zensavel.android.core.coremodel.model.vod.extensions.isVOD
import com.zensavel.android.core.coreretrofit.data.NetworkResource
import com.zensavel.android.core.user.coreuser.data.UserData
import com.zensavel.android.feature.ondemand.ui.OnDemandViewModel
import com.zensavel.legacy.comments.CommentsFragment
import com.zensavel.legacy.content.UrlShowListFragment
import com.zensavel.legacy.video.episode.upnext.UpNextFragment
import ui.base.BaseFragment
import app.ui2.CommentFormatting
import app.playlist.PlaylistType as DetailType
import user.UserViewModel
import org.koin.android.ext.android.inject
import app.network.endpoints.ApiEndpoints as ShareUrlProvider
import app.util2.DeviceUtils
import app.util2.ThrowableUtils
import sb.Logger
import app.item.R
import app.item.ui.ItemOptionsHandler as ItemToggleListener
import viewmodels.CommentsViewModel
import viewmodels.DownloadedEpisodesViewModel as DownloadsViewModel
import viewmodels.RatingsViewModel
import viewmodels.VideosViewModel
import viewmodels.WatchlistViewModel
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class VODItemDetailFragment : BaseFragment() {
    /**
     * TAB_INDEX_KEY holds the selected pager page across configuration changes;
     * onSaveInstanceState writes it and onCreate reads it back.
     */
    companion object {
        private const val TAB_INDEX_KEY = "state_key_tab"

        fun newInstance(): VODItemDetailFragment {
            Logger.info("newInstance()", "VODItemDetailFragment", true)
            return VODItemDetailFragment()
        }
    }

    /**
     * Each constant builds the fragment for one tab and keeps the tab's title. Enum constants are
     * process-wide singletons, so a title set through updateTitle is shared by every instance of
     * this fragment and stays until it is overwritten.
     */
    enum class TabKind(@StringRes id: Int) {
        COMMENTS(R.string.tab_comments) {
            override fun createFragment(content: ItemData<*, *>, detailType: DetailType, fragTag: String): CommentsFragment {
                return CommentsFragment.newInstance(
                    content.uuid,
                    content.type
                )
            }
        },
        UP_NEXT(R.string.tab_up_next) {
            // The safe cast means an item whose links are not EpisodeLinks still gets an
            // UpNextFragment, with a null next link.
            override fun createFragment(content: ItemData<*, *>, detailType: DetailType, fragTag: String): UpNextFragment {
                val links = content.links as? EpisodeLinks
                return UpNextFragment.newInstance(
                    links?.next,
                    content as ItemData<VODAttributes, VODLinks>,
                    detailType
                )
            }
        },
        RELATED(R.string.tab_related) {
            override fun createFragment(content: ItemData<*, *>, detailType: DetailType, fragTag: String): UrlShowListFragment {
                val links = content.links as EpisodeLinks
                return UrlShowListFragment.newInstance(links.relatedShows)
            }
        };

        private val titleRes: Int = id
        /**
         * Runtime title override. Null makes title() fall back to titleRes; updateCommentCount(0)
         * and similar calls set it back to null.
         */
        private var text: CharSequence? = null

        // A title set at runtime wins over the default string resource
        fun title(context: Context?): CharSequence = text ?: context?.getString(titleRes) ?: ""

        fun updateTitle(text: CharSequence?) {
            this.text = text
        }

        /**
         * Each constant returns a new fragment on every call; getItem uses it only for pages the
         * pager has no fragment for yet.
         */
        abstract fun createFragment(content: ItemData<*, *>, detailType: DetailType, fragTag: String): Fragment
    }

    /**
     * Uses childFragmentManager, so the tab fragments belong to this fragment and are restored
     * with it. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible
     * page reaches RESUMED.
     */
    inner class TabAdapter(private var content: ItemData<*, *>, private val detailType: DetailType) :
        FragmentStatePagerAdapter(
            childFragmentManager,
            FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {

        /**
         * Chosen once in init from detailType and the item type; a new adapter is needed to change
         * the set of tabs.
         */
        private val tabs: List<TabKind>
        /**
         * One slot per tab, filled by instantiateItem. A slot stays null until the pager creates
         * that page, and null matches none of the type checks in updateContent's loop.
         */
        private val tabFragments: Array<Fragment?>

        init {
            logLifecycleEvent("init()", "TabAdapter", true)
            logLifecycleEvent("init() content: $content", "TabAdapter")
            logLifecycleEvent("init() detailType: ${detailType.name}", "TabAdapter")
            // Tab sets: Watchlist gives [COMMENTS, UP_NEXT]; Download gives [UP_NEXT]; any other
            // type gives [COMMENTS, UP_NEXT] for an EPISODE item and [COMMENTS] for anything else.
            // RELATED appears in none of these lists.
            if (detailType == DetailType.Watchlist) {
                this.tabs = listOf(TabKind.COMMENTS, TabKind.UP_NEXT)
            } else if (detailType == DetailType.Download) {
                this.tabs = listOf(TabKind.UP_NEXT)
            } else {
                if (content.type == ItemType.EPISODE) {
                    this.tabs = listOf(TabKind.COMMENTS, TabKind.UP_NEXT)
                } else {
                    this.tabs = listOf(TabKind.COMMENTS)
                }
            }
            this.tabFragments = arrayOfNulls(this.tabs.size)
        }

        /**
         * FragmentStatePagerAdapter calls this only when it has no existing or restored fragment
         * for position i, so each call creates a new tab from the adapter's content.
         */
        override fun getItem(i: Int): Fragment {
            logLifecycleEvent("getItem() position: $i")
            logLifecycleEvent("getItem() content: $content")
            logLifecycleEvent("getItem() detailType: $detailType")
            return tabs[i].createFragment(content, detailType, this@VODItemDetailFragment.logTag)
        }

        fun fragments(): Array<Fragment?> {
            return this.tabFragments
        }

        /**
         * super may return a restored fragment rather than one from getItem. Keeping whatever it
         * returns lets updateContent reach the fragment that is actually shown.
         */
        override fun instantiateItem(container: ViewGroup, i: Int): Any {
            val instantiateItem = super.instantiateItem(container, i) as Fragment
            this.tabFragments[i] = instantiateItem
            return instantiateItem
        }

        override fun getCount(): Int = this.tabs.size

        /**
         * Read by TabLayout when it builds tabs, and read again after each notifyDataSetChanged.
         * This is how TabKind.updateTitle changes become visible.
         */
        override fun getPageTitle(i: Int): CharSequence? = this.tabs[i].title(this@VODItemDetailFragment.context)
    }

    /**
     * Built in onViewCreated by calling the factory's create directly instead of going through a
     * ViewModelProvider. It must be set before onDestroyView runs, which reads it.
     */
    private lateinit var onDemandViewModel: OnDemandViewModel

    /**
     * Page index restored from saved state, or null when there was none. setupViewPager applies it
     * only for the Default detail type.
     */
    private var tabIndex: Int? = null

    /**
     * Activity-scoped, so it is shared with other fragments in the same activity. In this file it
     * supplies itemUuids, which checks the watchlist toggle, and vodUuids, which sets the UP_NEXT
     * count for Watchlist.
     */
    private val commentViewModel: WatchlistViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getActivityViewModel<WatchlistViewModel>()
    }

    private lateinit var detailViewModel: VodItemDetailViewModel

    private val videosViewModel: VideosViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getActivityViewModel<VideosViewModel>()
    }

    /**
     * Fragment-scoped. Its ratings map checks rating_toggle when the entry for the item's uuid is
     * the string "1".
     */
    val socialViewModel: RatingsViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<RatingsViewModel>()
    }

    private val downloadViewModel: DownloadsViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<DownloadsViewModel>()
    }

    /**
     * Fragment-scoped. getComments(uuid) gives the source whose NetworkResource extras carry the
     * total comment count.
     */
    private val offlineStatusViewModel: CommentsViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<CommentsViewModel>()
    }

    private val userViewModel: UserViewModel by activityViewModels()
    private val videoFeatureViewModel: VideoFeatureViewModel by activityViewModels()

    val shareUrlProvider: ShareUrlProvider by inject()

    /**
     * Holds only views that were found. It is cleared in onDestroyView so a recreated view never
     * gets references into the old view tree.
     */
    private var viewCache: MutableMap<Int, View> = mutableMapOf<Int, View>()

    /**
     * The comment-count source for the item currently shown, kept so its observers can be removed
     * when the item changes.
     */
    private var commentsSource: LiveData<*>? = null

    /**
     * The episode-count source used only for the Download type; it is reset to null for every
     * other type.
     */
    private var episodeCountSource: LiveData<*>? = null

    /**
     * Forwards only non-null lists to onDemandViewModel; a null emission is logged and dropped.
     */
    private val downloadedVideosObserver: Observer<List<Video>?> = Observer {
        logLifecycleEvent("downloadedVideosObserved() videos observed -> $it")
        it?.let {
            onDemandViewModel.onDownloadedVideosPresent(
                it
            )
        }
    }

    /**
     * Runs when the download queue changes. It finds the entry whose videoUid equals the selected
     * id and shows its texts, or blanks them when there is no match. The text views sit in the
     * parent of this fragment's root view, not in the root itself, and nothing happens once the
     * view is gone.
     */
    private val localVideosObserver: Observer<List<OfflineVideo>?> = Observer { videos ->
        view?.let { view ->
            logLifecycleEvent("localVideosObserved() videos observed -> $videos")
            videos?.let {
                val offlineVideo = it.find { video ->
                    video.videoUid.contentEquals(onDemandViewModel.selectedVideoUidData.value)
                }
                logLifecycleEvent("localVideosObserved() offlineVideo.title: ${offlineVideo?.title}")
                (view.parent as ViewGroup).apply {
                    findViewById<TextView>(R.id.episode_parent_title).text = offlineVideo?.parentTitle
                        ?: ""
                    findViewById<TextView>(R.id.episode_title).text = offlineVideo?.displayTitle
                        ?: ""
                    findViewById<TextView>(R.id.feature_episode_description).text = offlineVideo?.description
                        ?: ""
                }
            }
        }
    }

    /**
     * Kept as one instance so updateContent and setupDetail can remove it by identity before
     * adding it again.
     */
    private val watchlistObserver: Observer<List<String>?> = Observer {
        watchlistObserved(it)
    }

    /**
     * Acts only when the extras contain "extra_total_count", which is read as a Long. A missing
     * key or a missing pager leaves the COMMENTS title unchanged.
     */
    private val totalCountObserver: Observer<NetworkResource<*>?> = Observer {
        val extras = it?.extras
        if (extras != null && extras.containsKey("extra_total_count")) {
            val valueOf = extras.getLong("extra_total_count")
            view?.findViewById<ViewPager>(R.id.episode_view_pager)?.let { viewPager ->
                updateCommentCount(valueOf, viewPager)
            }
        }
    }

    override val logTag: String = "VODItemDetailFragment"

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Get tab state on orientation change / restore
        this.tabIndex = savedInstanceState?.getInt(TAB_INDEX_KEY)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The trace measures only the layout inflation.
        val initializeTrace = PerformanceTracer.startTrace("VODItemDetailFragment:onCreateViewTrace")
        val viewGroup = container?.let {
            ViewGroupExtensionsKt.inflate2(it, R.layout.fragment_vod_item_detail, false)
        } as ViewGroup
        initializeTrace.stop()
        return viewGroup
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val initializeTrace = PerformanceTracer.startTrace("VODItemDetailFragment:onViewCreatedTrace")
        super.onViewCreated(view, savedInstanceState)
        // Both models are created and attached on every onViewCreated, before either observer path
        // reads them.
        detailViewModel = VodItemDetailViewModel.createFactory(context?.applicationContext as Application, arguments)
            .create(VodItemDetailViewModel::class.java)
        this.onDemandViewModel = OnDemandViewModel.createFactory(
            context?.applicationContext as Application,
            EventEmitterImpl(),
            Logger
        ).create(OnDemandViewModel::class.java)
        attachViewModel(this, detailViewModel)
        attachViewModel(this, onDemandViewModel)
        // Read once. A later change to offlineOnly does not switch modes for this view.
        val booleanValue = videoFeatureViewModel.offlineOnly.value ?: false
        if (booleanValue) {
            // Works together with localVideosObserver: this one reacts to a new selected id and
            // looks it up in the queue's current value, while that one reacts to a new queue.
            // Either way the texts end up matching the pair of values that arrives last.
            observeData(this, onDemandViewModel.selectedVideoUidData, Observer<String?> {
                logLifecycleEvent("onViewCreated() onDemandViewModel.selectedVideoUidData observed -> $it")
                if (it != null) {
                    val offlineVideo1 = onDemandViewModel.downloadQueue.value?.find { it1 ->
                        it1.videoUid.contentEquals(it)
                    }
                    logLifecycleEvent("onViewCreated() onDemandViewModel.selectedVideoUidData offlineVideo.name: ${offlineVideo1?.title}")
                    (view.parent as ViewGroup).apply {
                        findViewById<TextView>(R.id.episode_parent_title).text = offlineVideo1?.parentTitle
                            ?: ""
                        findViewById<TextView>(R.id.episode_title).text = offlineVideo1?.displayTitle
                            ?: ""
                        findViewById<TextView>(R.id.feature_episode_description).text = offlineVideo1?.description
                            ?: ""
                        // Hide unavailable features
                        ViewExtensionsKt.hideView(findViewById<ConstraintLayout>(R.id.episode_detail_body_action_constraint_layout))
                        ViewExtensionsKt.hideView(findViewById<TabLayout>(R.id.episode_tabs))
                    }
                }
            })
            // Registered through observeData rather than viewLifecycleOwner, so onDestroyView
            // removes them explicitly.
            observeData(this, onDemandViewModel.videoList, downloadedVideosObserver)
            observeData(this, onDemandViewModel.downloadQueue, localVideosObserver)
        } else {
            // Ignores null and non-VOD items. The uuid check compares the incoming item against
            // detailViewModel.content, so a repeated emission of the same item, such as a
            // redelivery after the view is recreated, does not rebuild the tabs.
            videoFeatureViewModel.currentContent.observe(viewLifecycleOwner, Observer { content ->
                if (content != null && content.isVOD()) {
                    val currentContent = detailViewModel.content.value
                    logLifecycleEvent("onViewCreated() currentContent: $currentContent")
                    logLifecycleEvent("onViewCreated() content: $content")
                    if (currentContent != null && currentContent.uuid.contentEquals(content.uuid)) {
                        logLifecycleEvent("onViewCreated() skipping duplicate setup")
                    } else {
                        // Stored first so the next emission with the same uuid takes the skip
                        // branch.
                        detailViewModel.updateContent(content)
                        val detailType = this.videosViewModel.contentType.value ?: DetailType.Default
                        logLifecycleEvent("onViewCreated() videoFeatureViewModel.currentContent calling updateContent()")
                        updateContent(content, detailType, view, booleanValue)
                        // Default expands the app bar; any other type collapses it, without
                        // animation in both cases. updateContent sets the same state again.
                        when (detailType) {
                            DetailType.Default -> {
                                (this.findCachedViewById(R.id.app_bar) as AppBarLayout).setExpanded(true, false)
                            }
                            else -> {
                                (this.findCachedViewById(R.id.app_bar) as AppBarLayout).setExpanded(false, false)
                            }
                        }
                    }
                }
            })
        }
        initializeTrace.stop()
    }

    /**
     * Without an attached activity nothing is rebuilt, and only the trace is stopped. Order
     * matters: the watchlist observer is detached first, then setupDetail re-registers sources for
     * the new item, then setupViewPager installs a new adapter, and only then are the existing tab
     * fragments updated.
     */
    fun updateContent(content: ItemData<*, *>, detailType: DetailType, view: View, offline: Boolean) {
        val initializeTrace = PerformanceTracer.startTrace("VODItemDetailFragment:updateContentTrace")
        val activity = this.activity
        if (activity != null) {
            logLifecycleEvent("updateContent() w/ content: $content")
            logLifecycleEvent("updateContent() detailType: $detailType | offline: $offline")
            // Clears this fragment's registrations on the shared activity-scoped model, so
            // observers tied to the previous item stop firing.
            commentViewModel.stopObserving(this)
            commentViewModel.vodUuids.removeObserver(watchlistObserver)
            val findViewById = view.findViewById<TabLayout>(R.id.episode_tabs)
            val viewPager = view.findViewById<ViewPager>(R.id.episode_view_pager)
            val parent = view.parent as ViewGroup
            this.setupDetail(parent, viewPager, content, detailType, offline)
            this.setupViewPager(viewPager, findViewById, content, detailType)
            when (detailType) {
                DetailType.Default -> {
                    (this.findCachedViewById(R.id.app_bar) as AppBarLayout).setExpanded(true, false)
                }
                else -> {
                    (this.findCachedViewById(R.id.app_bar) as AppBarLayout).setExpanded(false, false)
                    // For Watchlist the second tab is UP_NEXT. For Download there is one tab, and
                    // ViewPager clamps an index past the end to the last page.
                    viewPager.currentItem = 1
                }
            }
            logLifecycleEvent("updateContent() Updating tabs: " + viewPager.adapter?.count)
            val pagerAdapter = viewPager.adapter
            if (pagerAdapter != null) {
                // The CommentsFragment is given the up-next episode's uuid and type, not the
                // displayed item's. When there is no up-next episode it is left on its current
                // topic.
                val currentUpNext: ItemData<*, *>? = videosViewModel.upNextEpisode.value
                logLifecycleEvent("updateContent() upNextEpisode: $currentUpNext")
                logLifecycleEvent("updateContent() upNextEpisode: ${videoFeatureViewModel.upNextContent.value}")
                // The adapter was just replaced by setupViewPager, so this iterates the new
                // adapter's slots. Any slot not yet instantiated is null and skipped.
                for (fragment in (pagerAdapter as TabAdapter).fragments()) {
                    if (fragment is CommentsFragment) {
                        // A detached tab ends the whole update, so fragments later in the array
                        // are not updated either. The trace is stopped before each early return so
                        // it ends exactly once.
                        if (fragment.isDetached) {
                            Logger.warn(
                                "updateContent() Attempting to update CommentsFragment while it is detached. Returning",
                                "VODItemDetailFragment",
                                true
                            )
                            initializeTrace.stop()
                            return
                        } else if (currentUpNext != null) {
                            fragment.updateTopic(
                                DeviceUtils.application(activity),
                                currentUpNext.uuid,
                                currentUpNext.type
                            )
                        }
                    } else if (fragment is UpNextFragment) {
                        if (fragment.isDetached) {
                            Logger.warn(
                                "updateContent() Attempting to update UpNextFragment while it is detached. Returning",
                                "VODItemDetailFragment",
                                true
                            )
                            initializeTrace.stop()
                            return
                        } else {
                            fragment.updateContent(
                                DeviceUtils.application(activity),
                                (content.links as? EpisodeLinks)?.next,
                                content as ItemData<VODAttributes, VODLinks>,
                                detailType
                            )
                        }
                    } else if (fragment is UrlShowListFragment) {
                        if (fragment.isDetached) {
                            Logger.warn(
                                "updateContent() Attempting to update UrlShowListFragment 'Related' while it is detached. Returning",
                                "VODItemDetailFragment",
                                true
                            )
                            initializeTrace.stop()
                            return
                        } else {
                            // The hard cast requires EpisodeLinks here; this branch runs only when
                            // a UrlShowListFragment is present.
                            fragment.loadShowsUrl(
                                DeviceUtils.application(activity),
                                (content.links as EpisodeLinks).relatedShows
                            )
                        }
                    }
                }
            }
        }
        initializeTrace.stop()
    }

    /**
     * Only the two observeData registrations need manual removal; observers tied to
     * viewLifecycleOwner end with the view. The view cache is dropped so ids resolve against the
     * next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        onDemandViewModel.videoList.removeObserver(downloadedVideosObserver)
        onDemandViewModel.downloadQueue.removeObserver(localVideosObserver)
        clearFindViewByIdCache()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        (view?.findViewById<ViewPager>(R.id.episode_view_pager)?.currentItem ?: tabIndex)?.let {
            outState.putInt(TAB_INDEX_KEY, it)
        }
    }

    /**
     * Takes offline as a parameter so every handler shows the unavailable toast instead of acting.
     * In the online path it is always false, because updateContent runs only when offlineOnly was
     * false.
     */
    private fun setupDetail(parent: ViewGroup, viewPager: ViewPager, content: ItemData<*, *>, detailType: DetailType, offline: Boolean) {
        val initializeTrace2 = PerformanceTracer.startTrace("VODItemDetailFragment:setupDetailTrace")
        Logger.info("setupDetail() content.uuid: ${content.uuid}", "VODItemDetailFragment", true)
        parent.findViewById<TextView>(R.id.episode_parent_title).text = content.getParentTitle()
        // The casts require VODAttributes; onViewCreated only passes items for which isVOD() is
        // true.
        parent.findViewById<TextView>(R.id.episode_title).text = (content.attributes as VODAttributes).displayTitle
        parent.findViewById<TextView>(R.id.feature_episode_description).text = (content.attributes as VODAttributes).description
        parent.findViewById<TextView>(R.id.feature_episode_description).setOnClickListener { view1: View ->
            if (offline) {
                logLifecycleEvent("feature_episode_description.onClick() offline only, skipping.")
                showUnavailableToast(view1.context)
                return@setOnClickListener
            }
            // Toggle between the collapsed and the fully expanded description
            if (view1 is TextView) {
                // Toggles the line limit. For example, with description_max_lines set to 3, a tap
                // on a 3-line view expands it to Int.MAX_VALUE, and the next tap collapses it back
                // to 3.
                view1.maxLines = if (view1.maxLines == Int.MAX_VALUE) view1.resources.getInteger(R.integer.description_max_lines) else Int.MAX_VALUE
            }
        }
        val listener = requireActivity()
        // ItemOptionsHandler's like calls go through WatchlistViewModel, its watchlist calls through RatingsViewModel.
        val bookmarkUtils = ItemToggleListener(listener)
        // Watchlist
        parent.findViewById<AppCompatCheckBox>(R.id.watchlist_toggle).setOnClickListener { view1: View ->
            if (offline) {
                logLifecycleEvent("watchlist_toggle.onClick() offline only, skipping.")
                this.showUnavailableToast(view1.context)
            } else {
                val userdata = userViewModel.user.value
                // The cast to UserData? accepts a null user value and passes it on to the handler.
                bookmarkUtils.onLikeToggled(userdata as UserData?, content, view1 as CompoundButton)
            }
        }
        // Rating
        parent.findViewById<AppCompatCheckBox>(R.id.rating_toggle).setOnClickListener { view1: View ->
            if (offline) {
                logLifecycleEvent("rating_toggle.onClick() offline only, skipping.")
                this.showUnavailableToast(view1.context)
            } else {
                val userdata = userViewModel.user.value
                bookmarkUtils.onWatchlistToggled(userdata as UserData?, content, view1 as CompoundButton)
            }
        }
        // Share
        parent.findViewById<ImageView>(R.id.share_action).setOnClickListener { view1: View ->
            if (offline) {
                logLifecycleEvent("share_action.onClick() offline only, skipping.")
                this.showUnavailableToast(view1.context)
            } else {
                val intent = Intent()
                intent.action = "android.intent.action.SEND"
                // The shared text is the URL that shareUrlProvider builds from the item's
                // canonical self link, sent through a chooser with the share_via title.
                intent.putExtra("android.intent.extra.TEXT", this.shareUrlProvider.shareUrl(content.canonicalLinks.self))
                intent.type = "text/plain"
                this.startActivity(intent.let {
                    Intent.createChooser(it, this.getString(R.string.share_via))
                })
            }
        }
        val findViewById = parent.findViewById<AppCompatCheckBox>(R.id.watchlist_toggle)
        // Only the Default detail type shows this toggle. The other handlers and observers are
        // still set up for every type.
        findViewById.visibility = if (detailType == DetailType.Default) View.VISIBLE else View.GONE
        // The toggle is checked exactly when the item's uuid appears in itemUuids, so it follows
        // watchlist changes made anywhere in the activity.
        this.commentViewModel.itemUuids.observe(viewLifecycleOwner, Observer { favoriteList: List<String> ->
            parent.findViewById<AppCompatCheckBox>(R.id.watchlist_toggle).isChecked = favoriteList.contains(content.uuid)
        })
        this.socialViewModel.ratings.observe(viewLifecycleOwner, Observer { ratings: Map<String, String> ->
            parent.findViewById<AppCompatCheckBox>(R.id.rating_toggle).isChecked = ratings[content.uuid] == "1"
        })
        // The old source's observers are dropped, and totalCountObserver is also taken off the new
        // source first. This keeps the single shared observer attached only once, and only to the
        // current item's count.
        commentsSource?.removeObservers(viewLifecycleOwner)
        offlineStatusViewModel.getComments(content.uuid).removeObserver(totalCountObserver)
        commentsSource = offlineStatusViewModel.getComments(content.uuid).also { it.observe(viewLifecycleOwner, totalCountObserver) }
        episodeCountSource?.removeObservers(viewLifecycleOwner)
        episodeCountSource = null
        // Only Watchlist and Download put a count into the UP_NEXT title. For Watchlist it is the
        // size of vodUuids, and for Download it is the episode count for the item's showId.
        when (detailType) {
            DetailType.Watchlist -> {
                this.commentViewModel.vodUuids.removeObserver(watchlistObserver)
                this.commentViewModel.vodUuids.observe(viewLifecycleOwner, this.watchlistObserver)
            }
            DetailType.Download -> {
                val episodeCount = this.downloadViewModel.getEpisodeCount((content.attributes as VODAttributes).showId)
                episodeCountSource = episodeCount
                episodeCount.observe(viewLifecycleOwner, Observer { integer ->
                    val commentFormatComment = CommentFormatting.formatCount(
                        integer.toLong(),
                        this.requireContext()
                    )
                    val description = parent.context.getString(resourceid.R.string.episodes_with_count, commentFormatComment)
                    // setupViewPager resets this title to the plain episodes string after
                    // setupDetail returns, so the count appears when this observer next delivers a
                    // value.
                    TabKind.UP_NEXT.updateTitle(description)
                    viewPager.adapter?.notifyDataSetChanged()
                })
            }
            else -> {
            }
        }
        initializeTrace2.stop()
    }

    /**
     * Installs a new adapter every time and resets the UP_NEXT title to match the detail type.
     * Note that the adapter's tab set comes from videosViewModel.contentType, not from the
     * detailType parameter; the two match in the onViewCreated path, which reads the same value.
     */
    private fun setupViewPager(viewPager: ViewPager, tabLayout: TabLayout, content: ItemData<*, *>, detailType: DetailType) {
        val initializeTrace4 = PerformanceTracer.startTrace("VODItemDetailFragment:setupViewPagerTrace")
        logLifecycleEvent("setupViewPager() w/ detailType: ${detailType.name}", showLogcat = true)
        when (detailType) {
            DetailType.Default -> {
                TabKind.UP_NEXT.updateTitle(viewPager.context.getString(R.string.tab_up_next))
            }
            else -> {
                TabKind.UP_NEXT.updateTitle(viewPager.context.getString(resourceid.R.string.episodes))
            }
        }
        // Any failure while building the adapter or selecting a page is logged rather than thrown.
        // The comment count is still reset after it.
        try {
            logLifecycleEvent("setupViewPager() videosViewModel.detailType: ${this.videosViewModel.contentType.value}", showLogcat = true)
            val adapterDetailType = videosViewModel.contentType.value ?: DetailType.Default
            viewPager.adapter = this.TabAdapter(
                content,
                adapterDetailType
            )
            // setupWithViewPager builds the tabs from getPageTitle. After that, each
            // notifyDataSetChanged refreshes the titles from TabKind.
            tabLayout.setupWithViewPager(viewPager)
            when (detailType) {
                DetailType.Default -> {
                    // The saved page is restored only for Default. For example, rotating while on
                    // UP_NEXT saves 1, and the recreated pager opens at 1.
                    val valueOf = this.tabIndex
                    if (valueOf != null) {
                        viewPager.currentItem = valueOf
                    }
                }
                else -> {
                    viewPager.currentItem = 1
                    if (detailType == DetailType.Download) {
                        tabLayout.tabMode = TabLayout.MODE_FIXED
                    }
                }
            }
        } catch (th: Throwable) {
            Logger.error(ThrowableUtils.toException(th), "VODItemDetailFragment", th.message)
        }
        // Starts the new item with the plain COMMENTS title until totalCountObserver reports a
        // positive count.
        this.updateCommentCount(0L, viewPager)
        initializeTrace4.stop()
    }

    /**
     * For example, a list of 3 uuids sets UP_NEXT to episodes_with_count filled with the formatted
     * count of 3. A null list or a missing activity leaves the title unchanged.
     */
    private fun watchlistObserved(list: List<String>?) {
        val activity = activity
        if (activity != null && list != null) {
            val commentFormatComment = CommentFormatting.formatCount(list.size.toLong(), activity)
            val description: String = activity.getString(resourceid.R.string.episodes_with_count, commentFormatComment)
            TabKind.UP_NEXT.updateTitle(description)
            view?.findViewById<ViewPager>(R.id.episode_view_pager)?.adapter?.notifyDataSetChanged()
        }
    }

    private fun showUnavailableToast(context: Context) {
        Toast.makeText(context, "This feature is currently unavailable with Downloaded Videos.", Toast.LENGTH_SHORT).show()
    }

    /**
     * A positive count puts the formatted number into tab_comments_with_count. For example, 12
     * gives that string filled with the formatted 12. Zero or less clears the override, so title()
     * falls back to R.string.tab_comments.
     */
    private fun updateCommentCount(totalComments: Long, viewPager: ViewPager) {
        val initializeTrace5 = PerformanceTracer.startTrace("VODItemDetailFragment:updateCommentCountTrace")
        logLifecycleEvent("updateCommentCount() w/ count: $totalComments")
        if (totalComments > 0) {
            val commentFormatComment = CommentFormatting.formatCount(
                totalComments,
                requireContext()
            )
            TabKind.COMMENTS.updateTitle(viewPager.context.getString(R.string.tab_comments_with_count, commentFormatComment))
        } else {
            TabKind.COMMENTS.updateTitle(null)
        }
        // Has an effect only after an adapter is installed; before that the title change is held
        // on TabKind until the tabs are built.
        viewPager.adapter?.notifyDataSetChanged()
        initializeTrace5.stop()
    }

    /**
     * Looks in the cache first, then in the current view. A miss, or a call while there is no
     * view, returns null and is not cached, so a later call can still find the view.
     */
    fun findCachedViewById(i: Int): View? {
        val map = this.viewCache
        var view = map[i]
        if (view == null) {
            val view2 = this.view
            if (view2 != null) {
                view = view2.findViewById(i)
                if (view != null) {
                    map[i] = view
                }
            }
        }
        return view
    }

    fun clearFindViewByIdCache() {
        this.viewCache.clear()
    }
}
