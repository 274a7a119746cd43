package navigation

import app.navigation.DownloadsRoute
import app.navigation.HelpRoute
import app.navigation.LoginRoute
import app.navigation.SearchRoute
import app.navigation.SettingsRoute
import app.navigation.WatchlistRoute

/*
 * RTActivity's names for the routes BottomNavigationViewModel publishes: the four tab roots (Home
 * onScreenStarted, Channels onChannelsStart, Live onRootStart, My Stuff onMyStuffStart) and the two
 * players (onVodPlayerStart, onRttvPlayerStart).
 */
typealias HomeState = SettingsRoute
typealias ChannelsState = SearchRoute
typealias MainState = WatchlistRoute
typealias MyStuffState = LoginRoute
typealias PlayerState = HelpRoute
typealias LiveState = DownloadsRoute
