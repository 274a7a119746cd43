/*
 * Keeps the bottom navigation's current route and three boolean flags for screens to observe. Each
 * start method logs and then passes one fixed route to updateNavState2, which publishes it on
 * navState. The launch methods set their flag to true, and onLaunchStream also moves the route to
 * DownloadsRoute. Only resetFlags clears the flags. Every write goes through setValue, so it has
 * to happen on the main thread.
 */
package com.zensavel.android.core.corenavigation

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import logging.Logger4
import app.navigation.AboutRoute
import app.navigation.DownloadsRoute
import app.navigation.FavoritesRoute
import app.navigation.HelpRoute
import app.navigation.HistoryRoute
import app.navigation.LoginRoute
import app.navigation.PlayerRoute
import app.navigation.ProfileRoute
import app.navigation.Route2
import app.navigation.SearchRoute
import app.navigation.SettingsRoute
import app.navigation.ShowsRoute
import app.navigation.SignUpRoute
import app.navigation.WatchlistRoute

class BottomNavigationViewModel(app: Application) : AndroidViewModel(app), DefaultLifecycleObserver {
    companion object

    // navigation state
    private val  navState = MutableLiveData<Route2>()
    /**
     * This is the read-only view of the current route. It has no value until the first route is
     * set, so observers receive nothing before then.
     */
    val    navStateLiveData: LiveData<Route2>
        get () = navState

    /**
     * Each flag starts false. In this class, only its own launch method sets it true, and only
     * resetFlags sets it back to false.
     */
    private val externalVideoFlag = MutableLiveData(false)
    val externalVideo: LiveData<Boolean>
        get() = externalVideoFlag

    private val streamLaunchFlag = MutableLiveData(false)
    val streamLaunch: LiveData<Boolean>
        get() = streamLaunchFlag

    private val streamClosedFlag = MutableLiveData(false)
    val streamClosed: LiveData<Boolean>
        get() = streamClosedFlag

    /** The names the screens read: an external video to launch, a stream being launched. */
    val shouldLaunchVideo: LiveData<Boolean>
        get() = externalVideo

    val isLaunchingStream: LiveData<Boolean>
        get() = streamLaunch

    init {
        Logger4.log("init()", "BottomNavigationViewModel")
    }

    //* Private API *******************************************************************************************************************************

    private fun updateNavState2(route: Route2) {
        Logger4.log("updateNavState()", "BottomNavigationViewModel")

        // LiveData.setValue must run on the main thread. viewModelScope uses the main dispatcher,
        // so callers on any thread can use this, and a caller already on the main thread has the
        // route set at once.
        viewModelScope.launch {
            navState.setValue(route)
        }
    }

    //* Public API  *******************************************************************************************************************************

    fun onShowListStart() {
        Logger4.log("onShowListStart()", "BottomNavigationViewModel")

        // Each start method maps its screen to one fixed route, and the route is not derived from
        // the method's name. Here it is HistoryRoute.
        updateNavState2(HistoryRoute())
    }

    fun onStreamClosed2() {
        Logger4.log("onStreamClosed()", "BottomNavigationViewModel")

        viewModelScope.launch {
            // This raises streamClosed in the same way and leaves the route unchanged.
            streamClosedFlag.setValue(true)
        }
    }

    fun onVodPlayerStart() {
        Logger4.log("onVodPlayerStart()", "BottomNavigationViewModel")

        updateNavState2(HelpRoute())
    }

    fun onWatchlistStart() {
        Logger4.log("onWatchlistStart()", "BottomNavigationViewModel")

        updateNavState2(AboutRoute())
    }

    fun onChannelsStart() {
        Logger4.log("onChannelsStart()", "BottomNavigationViewModel")

        updateNavState2(SearchRoute())
    }

    fun resetFlags() {
        Logger4.log("onDestroy()", "BottomNavigationViewModel")

        // Unlike the setters, these writes are not launched in a coroutine, so resetFlags itself
        // must be called on the main thread. LiveData replays its latest value to new observers,
        // so clearing the flags stops a later observer from receiving a stale true.
        externalVideoFlag.setValue(false)
        streamLaunchFlag.setValue(false)
        streamClosedFlag.setValue(false)
    }

    fun onDownloadsStart() {
        Logger4.log("onDownloadsStart()", "BottomNavigationViewModel")

        updateNavState2(ProfileRoute())
    }

    fun onScreenStarted() {
        Logger4.log("onHome()", "BottomNavigationViewModel")

        updateNavState2(SettingsRoute())
    }

    fun onLaunchStream() {
        Logger4.log("onLaunchStream()", "BottomNavigationViewModel")

        viewModelScope.launch {
            // The flag goes true before any route is requested. onRttvPlayerStart then sets
            // DownloadsRoute, so this one call changes both streamLaunch and navState.
            streamLaunchFlag.setValue(true)
            onRttvPlayerStart()
        }
    }

    fun onLaunchVideoExternal() {
        Logger4.log("onLaunchVideoExternal()", "BottomNavigationViewModel")

        viewModelScope.launch {
            externalVideoFlag.setValue(true)
        }
    }

    fun onMyStuffStart() {
        Logger4.log("onMyStuffStart()", "BottomNavigationViewModel")

        updateNavState2(LoginRoute())
    }

    /** A pushed channel page keeps the Channels tab's navigation. */
    fun showNavigation() = onChannelsStart()

    fun onNotificationsStart2() {
        Logger4.log("onNotificationsStart()", "BottomNavigationViewModel")

        updateNavState2(SignUpRoute())
    }

    fun onOfflineLaunched() {
        Logger4.log("onOfflineStart()", "BottomNavigationViewModel")

        updateNavState2(ShowsRoute())
    }

    fun onProfileStart2() {
        Logger4.log("onProfileStart()", "BottomNavigationViewModel")

        updateNavState2(PlayerRoute())
    }

    fun onRttvPlayerStart() {
        Logger4.log("onRttvPlayerStart()", "BottomNavigationViewModel")

        updateNavState2(DownloadsRoute())
    }

    fun onRootStart() {
        Logger4.log("onRttvRootStart()", "BottomNavigationViewModel")

        // The root screen maps to WatchlistRoute.
        updateNavState2(WatchlistRoute())
    }

    fun onSettingsStart() {
        Logger4.log("onSettingsStart()", "BottomNavigationViewModel")

        // The settings screen maps to FavoritesRoute.
        updateNavState2(FavoritesRoute())
    }
}
