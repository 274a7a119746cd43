/*
 * Hosts the main screen: a four-tab bottom bar backed by a FragNavController whose stacks hold the
 * tab roots, with show, channel, episode, video and offline screens pushed on top. onCreate builds
 * the view models, the controller, the bar and the lifecycle observers in that order, then sets up
 * receivers, connectivity and cast only on a first creation, and finally routes the launch intent
 * to notification or deep-link handling. Bar taps reach the controller through switchOrResetTab,
 * and the navigation strategy's switch callback reports tab changes back through onTabSelected.
 * Bar visibility follows the nav state in BottomNavigationViewModel and is re-applied on resume
 * and after back presses, while losing connectivity pushes an offline home screen and leaving,
 * pausing or stopping may enter picture-in-picture.
 */
package com.zensavel.app

import analytics2.AnalyticsProvider as AnalyticsTracker
import android.app.PictureInPictureUiState
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import startup.AppInitializer
import app.base.BaseActivity
import app.navigation2.clearLabelPadding
import cast.CastConnected
import cast.CastConnecting
import cast.CastDisconnected
import cast.CastSessionState
import app.chromecast.ChromecastServiceConnection
import castui.CastStateViewModel
import com.zensavel.android.feature.chromecast.ChromecastManager as CastManager
import com.zensavel.android.feature.chromecast.io.ChromecastAdService
import com.brightcove.player.event.EventEmitterImpl
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.perf.FirebasePerformance
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ncapdevi.fragnav.FragNavController
import com.ncapdevi.fragnav.FragNavSwitchController
import com.ncapdevi.fragnav.FragNavTransactionOptions
import com.ncapdevi.fragnav.tabhistory.UniqueTabHistoryStrategy
import com.zensavel.android.core.coreapi.data.items.ItemsResponse
import com.zensavel.android.core.coremodel.model.channel.extensions.asChannel
import com.zensavel.android.core.coremodel.model.item.ItemData
import com.zensavel.android.core.coremodel.model.item.ItemType
import com.zensavel.android.core.coremodel.model.marketing.banner.MarketingBannerAttributes
import com.zensavel.android.core.coremodel.model.show.extensions.asShow
import com.zensavel.android.core.coremodel.model.vod.extensions.videos
import com.zensavel.android.core.corenavigation.BottomNavigationViewModel
import com.zensavel.android.core.coreretrofit.data.NetworkResource
import com.zensavel.android.core.user.coreuser.data.extensions.isAtLeastFreeMember
import com.zensavel.android.core.user.coreuser.data.extensions.isPremiumMember
import com.zensavel.android.feature.ondemand.ui.OnDemandViewModel
import com.zensavel.android.feature.ondemand.ui.downloads.DownloadsFragment
import com.zensavel.app.misc.TabIconLifecycleObserver
import com.zensavel.legacy.api.NotificationsAPI
import com.zensavel.legacy.channel.ChannelFragment
import com.zensavel.legacy.channel.list.ChannelListFragment
import com.zensavel.legacy.content.UrlFilterFragment
import com.zensavel.legacy.deeplink.DeepLinkLifecycleObserver
import com.zensavel.legacy.home.HomeFragment
import com.zensavel.legacy.main.NotificationLifecycleObserver
import com.zensavel.legacy.main.SessionManagerLifecycleObserver
import com.zensavel.legacy.models.NotificationMetadata
import com.zensavel.legacy.mystuff.MyStuffFragment
import com.zensavel.legacy.notification.NotificationsFragment
import com.zensavel.legacy.offline.OfflineHomeFragment
import com.zensavel.legacy.show.ShowFragment
import com.zensavel.legacy.video.LiveFragment
import com.zensavel.legacy.video.episode.VideoFragment
import connectivity.ConnectivityMonitor
import connectivity.ConnectivityReceiver
import app.container.ContainerActivity
import app.container.Dismissable
import app.container.PromotionContainer
import ad.player.NotificationRouter as DeepLinkHandler
import extensions.log
import ui.base.BaseFragment
import image.extensions.ImageIncludedDataExtensions.findImageWithDefaults
import kotlinx.android.synthetic.main.activity_main.navigation
import app.upsell.UpsellCoordinator as ItemLauncher
import extensions.safeObserve
import logging.AppLogger
import app.analytics.navigation.NavBottomChannelsEvent
import app.analytics.navigation.NavBottomHomeEvent
import app.analytics.navigation.NavBottomMystuffEvent
import app.analytics.navigation.NavBottomRttvEvent
import navigation.ChannelsState
import navigation.HomeState
import navigation.LiveState
import navigation.MainState
import navigation.MyStuffState
import app.navigation.Navigator
import navigation.PlayerState
import app.navigation.TabListener
import notifications.NavItemEventHolder
import notifications.NotificationsFetcher
import org.koin.android.ext.android.inject
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.pip.PipManager
import app.playlist.PlaylistType
import preferences.Preferences as AppPreferences
import analytics3.MobilePushNotificationEvent
import app.session.SoundboardPlayer as SessionManager
import app.preferences2.PreferenceViewModel as PreferencesViewModel
import startup.AppStartup
import app.presentation.ScrollToTopTarget as ReselectableTab
import ad.player.DeepLinkHandler as Router
import app.presentation.VersionEnforcer
import user.UserViewModel
import app.ui2.PlayServicesKt.isPlayServicesAvailable
import app.ui2.MarketingBanners.isPopupActive
import app.ui2.BundleMaps.toJsonObject
import viewmodels.HistoryViewModel as MarketingViewModel
import viewmodels.NotificationsViewModel
import viewmodels.PlayerSettingsViewModel
import viewmodels.VideosViewModel as PlaylistViewModel
import view.hideView
import view.showView
import watchtime.WatchTimeStorage
import java.text.DateFormat
import java.util.Date
import java.util.Locale

/**
 * Acts as the Navigator that fragments push screens through and the TabListener that selects or
 * resets tabs, so most navigation calls from the app's fragments end up in this activity's single
 * FragNavController.
 */
class RTActivity : BaseActivity(), Navigator, TabListener {

    /**
     * Set only on a first creation and only when Play services are available; otherwise it stays
     * null.
     */
    private var castContext: CastContext? = null

    /**
     * Captured once, from the cast session manager, when the activity is first created; nothing in
     * this class updates it afterwards.
     */
    private var castSession: CastSession? = null

    /**
     * Created lazily by getServiceConnection so the bind in onStart and the unbind in onStop use
     * the same object; Android only unbinds a connection object that was bound before.
     */
    private var serviceConnection: ServiceConnection? = null

    /**
     * Assigned in onCreate before initViewModels, whose observeUserData reads it; any earlier
     * access throws UninitializedPropertyAccessException.
     */
    private lateinit var userViewModel: UserViewModel

    /**
     * Assigned near the end of onCreate; onDestroy calls destroyOffline on it, so onCreate must
     * reach that assignment first.
     */
    private lateinit var onDemandViewModel: OnDemandViewModel

    /**
     * FragNavController for handling our custom navigation
     */
    private lateinit var fragNavController: FragNavController

    /** The main [BottomNavigationView] for our navigation. */
    lateinit var bottomNavigationView: BottomNavigationView

    /** Handles deep links and notification links. */
    lateinit var deepLinkLifecycleObserver: DeepLinkHandler

    /**
     * Registered on the process lifecycle, which outlives this activity, so onDestroy must release
     * it and remove it explicitly or the process would keep calling this activity's notification
     * callback.
     */
    private lateinit var notificationLifecycleObserver: NotificationLifecycleObserver

    private var isTablet: Boolean = false

    val analyticsTracker: AnalyticsTracker by inject()
    private val appInitializer: AppInitializer by inject()
    val playerSettingsViewModel: PlayerSettingsViewModel by viewModel()
    val notificationsViewModel: NotificationsViewModel by viewModel()
    private val preferencesViewModel: PreferencesViewModel by viewModel()
    val marketingViewModel: MarketingViewModel by viewModel()
    private val playlistViewModel: PlaylistViewModel by viewModel()
    private val bottomNavigationViewModel: BottomNavigationViewModel by viewModels()
    private val itemLauncher by lazy { ItemLauncher() }
    /**
     * Refers to the ChromecastManager singleton itself; lazy only defers taking the reference.
     */
    private val castManager by lazy { CastManager }
    private val sessionManager by lazy { SessionManager() }
    private val notificationsApi: NotificationsAPI by inject()
    val gson: Gson by inject()
    val appPreferences: AppPreferences by inject()
    /**
     * parametersOf(this) hands this activity to the Koin definition that builds the view model.
     */
    private val castStateViewModel: CastStateViewModel by viewModel { parametersOf(this) }
    private val router: Router by inject()
    private val versionEnforcer: VersionEnforcer by inject()

    /**
     * Cleared and refilled with one episode when an episode result arrives, so this class's code
     * leaves at most one item in it.
     */
    private val pendingItems = ArrayList<ItemData<*, *>>()

    /**
     * Its isRegistered flag records whether this instance registered it, which onDestroy checks
     * before unregistering.
     */
    private val connectivityReceiver = ConnectivityReceiver()

    /**
     * Set only after the playback-control receiver is registered on a first creation, so onDestroy
     * unregisters it only in the instance that registered it.
     */
    private var isMessageReceiverRegistered = false

    /**
     * Receives broadcasts with the playback_control action and passes each intent, with this
     * activity, to PipManager.
     */
    private val mMessageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            PipManager.INSTANCE.onReceivedPlaybackIntent(this@RTActivity, intent)
        }
    }

    // Cast session state changes are currently ignored.
    private val castStateObserver = Observer<CastSessionState> { state ->
        when (state) {
            is CastConnected -> Unit
            is CastDisconnected -> Unit
            is CastConnecting -> Unit
        }
    }

    /**
     * Maps each bar item to a fixed stack index (home 0, channels 1, live 2, my stuff 3) matching
     * RootFragmentProvider's order, then records one analytics event per tap. It always returns
     * true, which tells the bar to show the item as selected, even for an id the when does not
     * list.
     */
    private val onNavigationItemSelectedListener =
        BottomNavigationView.OnNavigationItemSelectedListener { item ->
            val currentIndex = fragNavController.currentStackIndex
            when (item.itemId) {
                R.id.navigation_home -> {
                    // The switch or reset happens before tracking, so a throw during navigation
                    // leaves the event unrecorded.
                    switchOrResetTab(0)
                    analyticsTracker.track(this, NavBottomHomeEvent())
                }
                R.id.navigation_channels -> {
                    switchOrResetTab(1)
                    analyticsTracker.track(this, NavBottomChannelsEvent())
                }
                R.id.navigation_live -> {
                    switchOrResetTab(2)
                    analyticsTracker.track(this, NavBottomRttvEvent())
                }
                R.id.navigation_my_stuff -> {
                    switchOrResetTab(3)
                    analyticsTracker.track(this, NavBottomMystuffEvent())
                }
            }
            true
        }

    override fun defaultTag(): String = "RTActivity"

    /**
     * No progress bar is offered to the base activity from this screen.
     */
    override fun getProgressBar(): ProgressBar? = null

    /**
     * Must run after setContentView, because navigation is the synthetic view from activity_main,
     * and before setupLifecycleObservers, which hands bottomNavigationView to
     * TabIconLifecycleObserver.
     */
    private fun setupBottomNavigation() {
        log("setupBottomNavigation()")
        bottomNavigationView = navigation
        bottomNavigationView.clearLabelPadding()
        bottomNavigationView.setOnNavigationItemSelectedListener(onNavigationItemSelectedListener)
        // A null tint list makes the bar draw its icons in their own colours instead of tinting
        // them.
        bottomNavigationView.itemIconTintList = null
    }

    /**
     * Adds three observers to this activity's lifecycle and one to the process lifecycle;
     * onDestroy removes only the process one, since the activity lifecycle drops its observers
     * with the activity.
     */
    private fun setupLifecycleObservers() {
        log("setupLifecycleObservers() ", timber = true)

        // The field is typed as DeepLinkHandler, so it is cast back to LifecycleObserver to
        // register it. handleLaunchIntent and openUri use this field, so this setup must precede
        // the launch-intent handling at the end of onCreate.
        deepLinkLifecycleObserver = DeepLinkLifecycleObserver(this, this)
        log("setupLifecycleObservers() Adding deeplinkLifecycleObserver ", timber = true)
        lifecycle.addObserver(deepLinkLifecycleObserver as LifecycleObserver)

        log("setupLifecycleObservers() Adding TabIconLifecycleObserver ", timber = true)
        lifecycle.addObserver(TabIconLifecycleObserver(this, bottomNavigationView))

        log("setupLifecycleObservers() Adding SessionManagerObserver ", timber = true)
        lifecycle.addObserver(SessionManagerLifecycleObserver(this, this))

        // Setup our notification observer.
        notificationLifecycleObserver = createNotificationLifecycleObserver()
        log(
            "setupLifecycleObservers() Adding ProcessLifecycleOwner notificationLifecycleObserver ",
            timber = true
        )
        // Registered on ProcessLifecycleOwner so notification handling follows the whole app's
        // foreground state rather than this activity's.
        ProcessLifecycleOwner.get().lifecycle.addObserver(notificationLifecycleObserver)
    }

    /** Switches to the tab at [index], or resets it if it is already selected. */
    private fun switchOrResetTab(index: Int) {
        log("switchOrReset()", timber = true)
        if (fragNavController.currentStackIndex == index) {
            val fragment = fragNavController.currentFrag
            if (fragment is ReselectableTab) {
                fragment.scrollToTop(this)
            } else {
                fragNavController.clearStack()
            }
        } else {
            fragNavController.switchTab(index)
        }
    }

    /**
     * Builds the controller over R.id.container with RootFragmentProvider supplying the four tab
     * roots. initialize with index 0 starts on Home; when a saved bundle is passed, the controller
     * restores the stacks it wrote in onSaveInstanceState.
     */
    private fun createFragNavController(savedInstanceState: Bundle?): FragNavController {
        this.log("getFragNavController()", timber = true)
        return FragNavController(
            supportFragmentManager,
            R.id.container
        ).apply {
            rootFragmentListener = RootFragmentProvider()
            fragmentHideStrategy = 0
            // With a unique tab history, the strategy switches tabs through this callback, which
            // maps the index to a Tab and hands it to onTabSelected so the bar shows the same tab;
            // an unknown index falls back to Home.
            navigationStrategy = UniqueTabHistoryStrategy(object : FragNavSwitchController {
                override fun switchTab(index: Int, transactionOptions: FragNavTransactionOptions?) {
                    onTabSelected(
                        when (index) {
                            0 -> TabListener.Tab.Home
                            1 -> TabListener.Tab.Channels
                            2 -> TabListener.Tab.Live
                            3 -> TabListener.Tab.MyStuff
                            else -> TabListener.Tab.Home
                        }
                    )
                }
            })

            this@RTActivity.log("getFragNavController() calling initialize with the HOME tab", timber = true)
            initialize(
                0,
                savedInstanceState
            )

            this@RTActivity.log("getFragNavController() initialize complete", timber = true)
        }
    }

    /**
     * Only shows, channels and episodes get a detail fragment here; video, live stream and live
     * show data throw, as does any other type, so callers must send playable items through
     * VideoFragment instead.
     */
    private fun getSimpleItemDataFragment(data: ItemData<*, *>): BaseFragment {
        return when (data.type) {
            ItemType.SHOW -> {
                log("getSimpleItemDataFragment() ShowFragment", timber = true)
                ShowFragment.Companion.newInstance(data.asShow())
            }
            ItemType.CHANNEL -> {
                log("getSimpleItemDataFragment() ChannelFragment", timber = true)
                ChannelFragment.newInstance(data.asChannel())
            }
            ItemType.EPISODE -> {
                log("getSimpleItemDataFragment() UrlFilterFragment", timber = true)
                UrlFilterFragment.Companion.newInstance(data.videos(), false, ItemType.EPISODE)
            }
            ItemType.VIDEO ->
                throw IllegalStateException("Use ${VideoFragment::class.simpleName} to launch video ItemData")
            ItemType.LIVE_STREAM ->
                throw IllegalStateException("Use ${VideoFragment::class.simpleName} to launch livestream ItemData")
            ItemType.LIVE_SHOW ->
                throw IllegalStateException("Use ${VideoFragment::class.simpleName} to launch live show ItemData")
            else -> throw IllegalStateException("Unsupported ${data.type.name} type.")
        }
    }

    /**
     * On loss of connection the user stays where they are only on DownloadsFragment or on a
     * VideoFragment playing offline-only content; any other screen gets the offline home pushed.
     * Regaining connection only logs and leaves the offline screen in place.
     */
    private fun updateConnectivity(connected: Boolean) {
        log("handleConnectivity() ")
        if (!connected) {
            log("handleConnectivity() not connected")
            val currentFrag = fragNavController.currentFrag
            log("handleConnectivity() currentFrag: $currentFrag")
            if (currentFrag is DownloadsFragment) {
                log("handleConnectivity() Not connected & on DownloadsFragment. Returning.", timber = true)
                return
            }
            if (currentFrag is VideoFragment && currentFrag.isOfflineOnly()) {
                log(
                    "handleConnectivity() Not connected & on PlayerFragment in offline mode. Returning.",
                    timber = true
                )
                return
            }
            launchOffline()
        } else {
            log("handleConnectivity() connected")
        }
    }

    /**
     * Synchronized on the activity, and the guard keeps a second OfflineHomeFragment from stacking
     * up when both the connectivity observer and the MainState branch in onCreate react to the
     * same outage.
     */
    @Synchronized
    private fun launchOffline() {
        log("launchOffline()", timber = true)
        if (fragNavController.currentFrag is OfflineHomeFragment) {
            log("launchOffline() OfflineHomeFragment already launched. Returning", timber = true)
            return
        }
        pushFragment(OfflineHomeFragment.Companion.newInstance())
        // Tells the bottom navigation view model after the push, so its state reflects the offline
        // screen already on the stack.
        bottomNavigationViewModel.onOfflineLaunched()
    }

    /**
     * hideBottomNav only ever hides the bar; false leaves its current visibility unchanged, so
     * showing it again depends on the nav-state observers.
     */
    override fun pushFragment(fragment: BaseFragment, hideBottomNav: Boolean) {
        log("pushFragment()")
        if (hideBottomNav) {
            bottomNavigationView.hideView()
        }
        fragNavController.pushFragment(fragment)
    }

    /**
     * The order matters: the layout before any view access, userViewModel before initViewModels,
     * the controller before the bar listener can fire, and all observers before
     * handleLaunchIntent. The Firebase trace spans the whole method.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val trace = FirebasePerformance.startTrace("RTActivity:onCreateTrace")

        super.onCreate(savedInstanceState)
        versionEnforcer.checkAndObserve(this, null)
        setContentView(R.layout.activity_main)

        log("onCreate() java name  ${RTActivity::class.java.name}")

        isTablet = isPlayServicesAvailable(this)

        userViewModel = UserViewModel.createFactory(application).create(UserViewModel::class.java)
        initViewModels()
        AppStartup.onActivityCreated()

        fragNavController = createFragNavController(savedInstanceState)

        setupBottomNavigation()
        setupLifecycleObservers()

        log("onCreate() intent: $intent")
        // Receivers, connectivity and cast setup are registered only on a first creation. A
        // recreated instance skips this block, which is why onDestroy checks isRegistered before
        // unregistering.
        if (savedInstanceState == null) {
            log("onCreate() savedInstanceState is null. First instance.")
            // The flag is set right after registering so onDestroy can tell this instance from a
            // recreated one that never registered.
            registerReceiver(connectivityReceiver, ConnectivityReceiver.intentFilter())
            connectivityReceiver.isRegistered = true

            registerReceiver(
                mMessageReceiver,
                IntentFilter("com.zensavel.android.playback_control")
            )
            isMessageReceiverRegistered = true

            /** Init our connectivity */
            ConnectivityMonitor.init(applicationContext)
        }

        // Observed on every creation, recreated instances included, and null values are skipped. A
        // LiveData observer receives the latest value once started, so an app launched offline
        // pushes the offline home as soon as the activity starts.
        ConnectivityMonitor.connected.observe(this) {
            it?.let {
                log("onCreate() connectivityState observed -> $it")
                updateConnectivity(it)
            }
        }

        if (savedInstanceState == null) {
            ConnectivityMonitor.register(this)

            // Cast setup happens only when Play services are present; without them castContext and
            // castSession stay null.
            if (isPlayServicesAvailable(this)) {
                castContext = CastContext.getSharedInstance(this)
                castSession = castContext?.sessionManager?.currentCastSession
                castManager.onActivityCreate(this)
            }

            // Reads the user value available at this moment: a null user, a user below free
            // membership, or no connection means no notification fetch at launch.
            if (ConnectivityMonitor.isConnected(this)) {
                userViewModel.user.value?.let {
                    if (it.isAtLeastFreeMember) {
                        NotificationsFetcher(application, notificationsApi).fetch(null)
                    }
                }
            }

            NavItemEventHolder.init(applicationContext)
            // The launcher shortcuts follow the session from here on.
            get<app.presentation.AppShortcuts>()
        }

        // Only a true value pushes a fresh VideoFragment; false values are ignored.
        bottomNavigationViewModel.shouldLaunchVideo.observe(this) {
            log("onCreate() shouldLaunchVideo observed -> $it", timber = true)
            if (it) {
                pushFragment(VideoFragment.newInstance(true, null, null))
            }
        }

        // isLaunchingStream only hides the bar and streamClosed only shows it; false values change
        // nothing.
        bottomNavigationViewModel.isLaunchingStream.observe(this) {
            log("onCreate() isLaunchingStream observed -> $it", timber = true)
            if (it) {
                log("onCreate() setting bottom nav visibility to gone")
                bottomNavigationView.hideView()
            }
        }

        bottomNavigationViewModel.streamClosed.observe(this) {
            log("onCreate() streamDidClose observed -> $it", timber = true)
            if (it) {
                bottomNavigationView.showView()
            }
        }

        // Top-level states (home, channels, my stuff, main) show the bar and every other state
        // hides it; the same mapping is repeated in onBackPressed and onResume, so all three must
        // change together. Returning to MainState pushes the offline home only when connectivity
        // is known to be false; a null value does not count as offline.
        bottomNavigationViewModel.navStateLiveData.observe(this) {
            it?.let {
                log("onCreate() navState observed -> $it")
                when (it) {
                    is HomeState,
                    is ChannelsState,
                    is MyStuffState,
                    is MainState -> {
                        log("onCreate() setting bottom nav visibility to visible")
                        bottomNavigationView.showView()
                        // Main is coming back. Check if we are offline. If so, launch our offline fragment.
                        if (it is MainState && ConnectivityMonitor.connected.value == false) {
                            launchOffline()
                        }
                    }
                    else -> {
                        log("onCreate() setting bottom nav visibility to gone")
                        bottomNavigationView.hideView()
                    }
                }
            }
        }

        // The PiP state is only logged here.
        PipManager.INSTANCE.state.observe(this) { pipState ->
            pipState?.let {
                log("onCreate() pipState observed -> $it")
            }
        }

        // Runs last among the observer setup so deepLinkLifecycleObserver and the view models
        // exist when a notification or link is opened.
        intent?.let {
            handleLaunchIntent(it)
        }

        log("onCreate() hasPlaybackPositions: ${WatchTimeStorage.hasPositions()}")

        isPlayServicesAvailable(this)

        onDemandViewModel = OnDemandViewModel.createFactory(
            application,
            EventEmitterImpl(),
            AppLogger
        ).create(OnDemandViewModel::class.java)

        log("onCreate() lifecycle.isAtLeastInitialized: ${lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)}")
        log("onCreate() lifecycle.isAtLeastCreated: ${lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)}")
        log("onCreate() lifecycle.isAtLeastStarted: ${lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)}")

        // ViewStub.inflate removes the stub from the hierarchy, so a later lookup of R.id.stub
        // returns null and the safe call skips inflating again.
        findViewById<FrameLayout>(R.id.frame)?.let { frame ->
            frame.findViewById<ViewStub>(R.id.stub)?.inflate()
        }

        // Finish our trace
        trace.stop()
    }

    /**
     * A notification launch is detected by the notify.template_token extra: the whole extras
     * bundle is turned into JSON and parsed as NotificationMetadata. Malformed JSON gives null and
     * falls through to the URI path. A parsed notification is tracked, marked read by its id and
     * opened, and any data URI on that intent is then ignored. An intent with neither does
     * nothing.
     */
    fun handleLaunchIntent(launchIntent: Intent) {
        log("handleLaunchIntent()", timber = true)

        log("handleLaunchIntent() intent: ${getIntent()}")
        val extras = launchIntent.extras
        if (extras != null && extras.containsKey("notify.template_token")) {
            val metadata = try {
                gson.fromJson(toJsonObject(extras), NotificationMetadata::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
            if (metadata != null) {
                log("handleLaunchIntent() notificationMetadata: $metadata")
                analyticsTracker.track(this, MobilePushNotificationEvent())

                notificationsViewModel.markRead(this@RTActivity.applicationContext, metadata.notifyNotificationID)

                deepLinkLifecycleObserver.openNotification(this, userViewModel, this, metadata)
                return
            }
        }

        launchIntent.data?.let {
            log("handleLaunchIntent() link uri: $it")
            openUri(it)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onBackPressed() {
        val trace = FirebasePerformance.startTrace("RTActivity:onBackPressedTrace")
        log("onBackPressed()")

        /** @return true if the current fragment is [Dismissable] and did dismiss. */
        fun fragmentHandlesBack(): Boolean {
            val fragment = fragNavController.currentFrag
            log("onBackPressed()::fragmentBackKey() currentFrag: $fragment")
            val fragDidHandle = fragment is Dismissable && fragment.isDismissable
            log("onBackPressed()::fragmentBackKey() fragDidHandle: $fragDidHandle")
            return fragDidHandle
        }

        // While still offline and not reconnecting, the offline home gives back to the default
        // handling without popping stacks or touching the bar.
        if (fragNavController.currentFrag is OfflineHomeFragment) {
            if (!ConnectivityMonitor.isConnected(this) && !ConnectivityMonitor.isConnecting()) {
                log("onBackPressed() still offline and OfflineHomeFragment showing. Ignoring custom back logic. Calling onBackPressed to show HomeFragment.")
                super.onBackPressed()
                trace.stop()
                return
            }
        }

        // Home shown while offline goes straight to the default handling, skipping the stack
        // logic.
        if (fragNavController.currentFrag is HomeFragment && !ConnectivityMonitor.isConnected(this)) {
            log("onBackPressed() still offline and HomeFragment showing. Calling back pressed again to exit app.")
            super.onBackPressed()
            trace.stop()
            return
        }

        // Check if our fragment handles back. If so, fall through exiting.
        if (!fragmentHandlesBack()) {
            // Check if our current frag gave up focus
            if (!fragNavController.popFragment()) {
                val videoFrag = supportFragmentManager.findFragmentByTag(
                    VideoFragment::class.java.name
                )

                log("onBackPressed() videoFrag is VideoFragment: $videoFrag")

                // An offline-only video leaves through the default handling without the slide
                // animation used below.
                if (videoFrag is VideoFragment && videoFrag.isOfflineOnly()) {
                    super.onBackPressed()
                } else {
                    // In landscape the press is consumed here: a found VideoFragment gets
                    // backButtonOnLandscape, and the method returns without the default handling
                    // even when no VideoFragment is found.
                    if (resources.configuration.orientation
                        == Configuration.ORIENTATION_LANDSCAPE
                    ) {
                        if (videoFrag is VideoFragment) {
                            videoFrag.backButtonOnLandscape()
                        }
                        trace.stop()
                        return
                    }

                    // Portrait at a stack root with no offline-only video finishes through the
                    // default handling and then applies a slide-out-right transition.
                    super.onBackPressed()
                    overridePendingTransition(R.anim.android_anim_slide_in_right, R.anim.android_anim_slide_out_right)
                    trace.stop()
                    return
                }
            }
        }

        // Reached only after a fragment handled back or a pop succeeded, so bar visibility is
        // re-applied from the nav state; every early return skips this but still stops the trace.
        bottomNavigationViewModel.navStateLiveData.value?.let {
            log("onBackPressed() navState: $it")
            when (it) {
                is HomeState,
                is ChannelsState,
                is MyStuffState,
                is MainState -> {
                    log("onBackPressed() setting bottom nav visibility to visible")
                    bottomNavigationView.showView()
                }
                else -> {
                    log("onBackPressed() setting bottom nav visibility to gone")
                    bottomNavigationView.hideView()
                }
            }
        }

        // Finish our trace
        trace.stop()
    }

    /**
     * Up is handled exactly like back and always reports that it was handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Intents delivered to the running instance go through the same notification and link path;
     * getIntent() is not replaced here, so it still returns the launch intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        log("onNewIntent() intent: $intent")
        handleLaunchIntent(intent)
    }

    /**
     * Only wraps the base call in a performance trace.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        val trace = FirebasePerformance.startTrace("RTActivity:onPostCreateTrace")
        log("onPostCreate()", timber = true)
        super.onPostCreate(savedInstanceState)
        trace.stop()
    }

    override fun onStart() {
        super.onStart()
        // The cast ad service stays in the background while the app is in view (see ChromecastAdService.manageLifetime).
        bindService(Intent(this, ChromecastAdService::class.java), getServiceConnection(), Context.BIND_AUTO_CREATE)
    }

    /**
     * Unbinds the connection bound in onStart; on API 24 and later it then asks PipManager to
     * enter PiP, as onPause also does.
     */
    override fun onStop() {
        super.onStop()
        unbindService(getServiceConnection())

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            log("onStop() isInPipMode: $isInPictureInPictureMode", "RTActivity")
            PipManager.INSTANCE.enterPip(this)
        }
    }

    override fun onPause() {
        super.onPause()

        // The version check is required because isInPictureInPictureMode and PiP exist only from
        // API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            log("onPause() isInPipMode: $isInPictureInPictureMode", "RTActivity")
            PipManager.INSTANCE.enterPip(this)
        }
    }

    /**
     * Registers with ConnectivityMonitor on every resume, not only the first, and re-applies bar
     * visibility from the nav state, which may have changed while paused; a null state leaves the
     * bar as it is.
     */
    override fun onResume() {
        val trace = FirebasePerformance.startTrace("RTActivity:onResumeTrace")
        super.onResume()

        ConnectivityMonitor.register(this)

        // Match media stream
        volumeControlStream = AudioManager.USE_DEFAULT_STREAM_TYPE

        castStateViewModel.onResume()

        bottomNavigationViewModel.navStateLiveData.value?.let {
            when (it) {
                is HomeState,
                is ChannelsState,
                is MyStuffState,
                is MainState -> {
                    log("onResume() setting bottom nav visibility to visible")
                    bottomNavigationView.showView()
                }
                else -> {
                    log("onResume() setting bottom nav visibility to gone")
                    bottomNavigationView.hideView()
                }
            }
        }

        // Finish our trace
        trace.stop()
    }

    /**
     * Lets the base class handle the change first, then logs both values and forwards them to
     * PipManager.
     */
    override fun onPictureInPictureModeChanged(
        isInPiP: Boolean,
        newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPiP, newConfig)

        AppLogger.debug("onPictureInPictureModeChanged() isInPiP: $isInPiP", "RTActivity")
            .debug("onPictureInPictureModeChanged() newConfig: $newConfig", "RTActivity")
        PipManager.INSTANCE.onPictureInPictureChanged(this, isInPiP, newConfig)
    }

    /**
     * Forwards the PiP UI state to PipManager after the base class has handled it.
     */
    override fun onPictureInPictureUiStateChanged(pipState: PictureInPictureUiState) {
        super.onPictureInPictureUiStateChanged(pipState)
        AppLogger.debug("onPictureInPictureUiStateChanged() $pipState", "RTActivity")
        PipManager.INSTANCE.onPictureInPictureUiStateChanged(this, pipState)
    }

    /**
     * Only logs; the result is the default from the base class.
     */
    override fun onPictureInPictureRequested(): Boolean {
        log("onPictureInPictureRequested() ")
        return super.onPictureInPictureRequested()
    }

    /**
     * Called when the user leaves the app, for example with the home button. Casting blocks PiP
     * entirely; otherwise only premium members on a PlayerState or LiveState screen are handed to
     * PipManager, and every other case only logs.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()

        log("onUserLeaveHint()", timber = true)

        if (castManager.isCasting()) {
            log("onUserLeaveHint() is currently Chromecasting. Ignoring enter pip.", timber = true)
            return
        }

        // Enable PiP only for premium members
        if (userViewModel.user.value.isPremiumMember) {
            when (bottomNavigationViewModel.navStateLiveData.value) {
                is PlayerState, is LiveState -> {
                    logMessage("onUserLeaveHint() On player screen. Entering PiP", "RTActivity", true)
                    PipManager.INSTANCE.onUserLeaveHint(this)
                }
                else -> {
                    log("onUserLeaveHint() Not on player screen ignoring PiP", timber = true)
                }
            }
        } else {
            log("onUserLeaveHint() Not a first member, ignoring PiP", timber = true)
        }
    }

    /**
     * Save fragNavController such that it's state can be restored
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // The bundle written here is the one createFragNavController passes to initialize when the
        // activity is recreated.
        super.onSaveInstanceState(outState)
        fragNavController.onSaveInstanceState(outState)
    }

    /**
     * Releases the notification observer and removes it from the process lifecycle, clears cast
     * and offline state, then unregisters receivers only where the flags say this instance
     * registered them. A recreated instance never registered them, so unregistering is skipped;
     * Android throws when unregistering a receiver that is not registered.
     */
    override fun onDestroy() {
        super.onDestroy()

        notificationLifecycleObserver.release()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(notificationLifecycleObserver)
        castManager.castStateLive.removeObserver(castStateObserver)

        castManager.destroy()
        onDemandViewModel.destroyOffline()

        if (isMessageReceiverRegistered) {
            unregisterReceiver(mMessageReceiver)
            isMessageReceiverRegistered = false
        }

        if (connectivityReceiver.isRegistered) {
            unregisterReceiver(connectivityReceiver)
            connectivityReceiver.isRegistered = false
        } else {
            AppLogger.warn(
                "onDestroy() Skipping unregistering receiver since it isn't registered.",
                "RTActivity"
            )
        }
    }

    /**
     * Switches on the result code, not the request code. 100 opens show details from show_data;
     * 101 makes episode_data the only pending item, loads it into the playlist as Default and
     * hands it to itemLauncher without autoplay. Missing or wrongly typed extras are dropped by
     * the safe casts, and castStateViewModel receives every result afterwards.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (resultCode) {
            100 -> {
                val showData = data?.getSerializableExtra("show_data") as? ItemData<*, *>
                if (showData != null) {
                    showItemDetails(showData)
                }
            }

            101 -> {
                // Parse our episode data
                val episode = data?.getSerializableExtra("episode_data") as? ItemData<*, *>

                if (episode != null) {
                    // Clear our pending items to remove any old actions
                    pendingItems.clear()
                    pendingItems.add(episode)

                    playlistViewModel.updateContent(episode, PlaylistType.Default)

                    itemLauncher.onItemSelected(
                        this,
                        episode,
                        userViewModel = userViewModel,
                        autoplay = false,
                        position = R.id.container,
                        videosViewModel = playlistViewModel
                    )
                }
            }
        }

        if (requestCode == 100) {
            log("onActivityResult() requestCode: REQUEST_CODE_EPISODE_ACTIVITY")
        }

        castStateViewModel.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Logs the current stack, then pushes a detail fragment without hiding the bar; video and live
     * items make getSimpleItemDataFragment throw.
     */
    override fun showItemDetails(content: ItemData<*, *>) {
        log("pushSelectedContentFragment()", timber = true)

        fragNavController.currentStack?.let { list ->
            list.forEach { frag ->
                log("pushSelectedContentFragment() fragment: $frag")
            }
        }

        fragNavController.pushFragment(getSimpleItemDataFragment(content))
    }

    /**
     * Shows a promotion at most once per day: it runs only for a non-null item whose stored date
     * string differs from today's short US-format date. Nothing happens when no
     * mobile_content_picture image is found. The image is preloaded through Glide, and only a
     * successful load opens the promotion and stores today's date, so a failed load is tried again
     * the next time items arrive.
     */
    fun setPromotion(const: ItemData<*, *>?) {
        val lastDisplayDate = appPreferences.getString("promotion_display_date", "")
        val today = DateFormat.getDateInstance(DateFormat.SHORT, Locale.US).format(Date())

        if (const != null && lastDisplayDate != today) {

            log("launchPromotion() marketingBanner: $const")
            log("launchPromotion() lastDisplayDate: $lastDisplayDate")
            log("launchPromotion() today: $today")

            findImageWithDefaults(
                const.included, "mobile_content_picture", null, false, 6, null
            )?.let { imageData ->
                Glide.with(this)
                    .load(imageData.attributes.large)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide finish the failure in its usual way; no
                            // date is stored.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            startActivity(ContainerActivity.Companion.createIntent(this@RTActivity, PromotionContainer(const)))
                            // Save today as our last display date so the promotion only opens once a day.
                            preferencesViewModel.putString("promotion_display_date", today)
                            // Returning false leaves delivery of the resource to Glide; the
                            // promotion has already been started above.
                            return false
                        }
                    })
                    .preload()
            }
        }
    }

    /**
     * Must run after userViewModel is assigned, because observeUserData observes it; the four
     * steps are wrapped in a performance trace.
     */
    private fun initViewModels() {
        val initTrace = FirebasePerformance.startTrace("RTActivity:initViewModelsTrace")

        log("initViewModels()")

        observeUserData()

        enablePlayerSettings()

        observeItems()

        observeChromecastState()

        // Finish our init trace
        initTrace.stop()
    }

    /**
     * Every emission of the history LiveData is cast to a NetworkResource of ItemsResponse and
     * passed to onItemsLoaded.
     */
    fun observeItems() {
        marketingViewModel.history.safeObserve(this, Observer {
            @Suppress("UNCHECKED_CAST")
            onItemsLoaded(it as NetworkResource<ItemsResponse>?)
        })
    }

    /** Launches the first active popup banner, if any. */
    private fun onItemsLoaded(res: NetworkResource<ItemsResponse>?) {
        // A null resource or empty list does nothing. Otherwise the first item whose attributes
        // are MarketingBannerAttributes with an active popup is chosen; example: for items [A with
        // other attributes, B active banner, C active banner], B is passed on. If none match, null
        // reaches setPromotion, which then does nothing.
        if (!res?.data?.data.isNullOrEmpty()) {
            val banner = res!!.data!!.data.firstOrNull {
                val attr = it.attributes as? MarketingBannerAttributes
                attr != null && isPopupActive(attr)
            }
            setPromotion(banner)
        }
    }

    /**
     * The empty observer adds nothing itself; having an active observer is what keeps
     * castAvailable active while the activity is started.
     */
    private fun observeChromecastState() {
        castStateViewModel.castAvailable.observe(this) { }
    }

    private fun enablePlayerSettings() {
        playerSettingsViewModel.setEnabled(true)
    }

    /**
     * Every user emission, including a change of user, is passed to the analytics tracker.
     */
    private fun observeUserData() {
        userViewModel.user.observe(this) {
            analyticsTracker.setUser(this, it)
        }
    }

    /**
     * When a notification arrives while NotificationsFragment is showing, the list is cleared and
     * fetched again with true; on any other screen the view model is only refreshed.
     */
    private fun createNotificationLifecycleObserver(): NotificationLifecycleObserver {
        val notificationCallback = object : NotificationLifecycleObserver.NotificationCallback {
            override fun onNotificationReceived() {
                this@RTActivity.log("notificationReceived() ", timber = true)
                if (fragNavController.currentFrag is NotificationsFragment) {
                    notificationsViewModel.clearAll(this@RTActivity.applicationContext)
                    notificationsViewModel.getNotifications(
                        this@RTActivity.applicationContext,
                        true
                    )
                } else {
                    notificationsViewModel.refresh(this@RTActivity.applicationContext)
                }
            }
        }

        return NotificationLifecycleObserver(applicationContext, notificationCallback)
    }

    /**
     * Creates the connection once and reuses it afterwards; the elvis throw exists because Kotlin
     * cannot smart-cast a mutable property after the null check.
     */
    override fun getServiceConnection(): ServiceConnection {
        if (serviceConnection == null) {
            serviceConnection = ChromecastServiceConnection()
        }
        return serviceConnection
            ?: throw IllegalStateException("getCastServiceConnection() Unable to get service connection due to null value")
    }

    /**
     * Opens the link through the deep-link observer with the user view model and this activity as
     * navigator.
     */
    override fun openUri(uri: Uri) {
        log("handleLink() ", timber = true)
        deepLinkLifecycleObserver.openUri(this, userViewModel, this, uri)
    }

    /**
     * Hands sign-out to sessionManager with the application and appInitializer; the manual flag is
     * only logged.
     */
    override fun setBusy(manual: Boolean) {
        logMessage("onSignedOut() manual: $manual", "RTActivity", true)
        sessionManager.onSignedOut(application, appInitializer)
    }

    /**
     * Setting selectedItemId behaves like tapping the item, so the selection listener runs too:
     * switchOrResetTab gets the tab's index and the matching analytics event is recorded.
     */
    override fun onTabSelected(tab: TabListener.Tab) {
        log("selectTab() w/ Tab: $tab", timber = true)
        bottomNavigationView.selectedItemId = when (tab) {
            TabListener.Tab.Home -> R.id.navigation_home
            TabListener.Tab.Channels -> R.id.navigation_channels
            TabListener.Tab.Live -> R.id.navigation_live
            TabListener.Tab.MyStuff -> R.id.navigation_my_stuff
        }
    }

    /**
     * The new default transaction options (state loss allowed, slide animations) stay on the
     * controller for every later transaction, not only this reset. runOnUiThread runs at once on
     * the main thread and otherwise posts, so off the main thread the trace only covers the
     * posting.
     */
    override fun onTabReselected(toTab: TabListener.Tab) {
        val trace = FirebasePerformance.startTrace("RTActivity:resetAllTabsTrace")
        log("resetAllTabs() tab: ${toTab.name}", timber = true)
        runOnUiThread {
            val fnc = fragNavController
            val builder = FragNavTransactionOptions.newBuilder()
            builder.allowStateLoss(true)
            builder.customAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
            fnc.defaultTransactionOptions = builder.build()
            fragNavController.resetAllTabs(toTab.index)
        }
        trace.stop()
    }

    /** Provides the root fragment of each bottom navigation tab. */
    class RootFragmentProvider : FragNavController.RootFragmentListener {
        /**
         * Must equal the four indexes handled below and the four bar items in
         * onNavigationItemSelectedListener.
         */
        override val numberOfRootFragments: Int = 4

        /**
         * Returns a new root fragment on each call; any index outside 0 to 3 throws.
         */
        override fun getRootFragment(index: Int): Fragment {
            return when (index) {
                0 -> HomeFragment.newInstance()
                1 -> ChannelListFragment.Companion.newInstance()
                2 -> LiveFragment.Companion.newInstance()
                3 -> MyStuffFragment.newInstance()
                else -> throw IllegalStateException("Unknown tab index $index")
            }
        }
    }

    companion object
}
