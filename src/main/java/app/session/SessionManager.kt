/*
 * Handles session changes. On logout it resets analytics, clears the account cache and user-bound
 * repositories, and signs out of Google; on login it refreshes the user and reloads the same data.
 * Registered SessionListener objects hear of the new state only after every other step in the
 * method has run.
 */
package app.session

import android.app.Application
import analytics2.AnalyticsProvider
import app.playback2.PlayedPositionsRepo
import app.repository.DownloadRepository
import app.repository.NotificationsRepository
import app.repository.VideoRepository
import app.repository.WatchlistRepository
import app.user.extensions.asUserApp
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.firebase.perf.metrics.AddTrace
import logging2.Logger
import org.koin.core.component.KoinComponent
import startup.AppInitializer
import startup.SessionListener
import kotlinx.coroutines.flow.collect

class SessionManager(
    private val playedPositionsRepository: PlayedPositionsRepo,
    private val ratingsRepository: DownloadRepository,
    private val videoRepository: VideoRepository,
    private val watchlistRepository: WatchlistRepository,
    private val notificationRepository: NotificationsRepository,
    private val analyticsManager: AnalyticsProvider,
    private val googleSignInClient: GoogleSignInClient
) : AppInitializer, KoinComponent {

    /**
     * A set, so adding the same listener twice registers it once and one removeListener call drops
     * it.
     */
    private val listeners = mutableSetOf<SessionListener>()

    override fun addListener(listener: SessionListener) {
        listeners.add(listener)
    }

    // Logs the user out and clears all user-bound data
    @AddTrace(name = "SessionManager:logOutTrace")
    override fun logOut(context: Application) {
        Logger.log("logOut()", TAG, forceLog = true)
        analyticsManager.reset(context = context)
        // The account repository is reached through the Application rather than injected.
        context.asUserApp().accountRepository.clearCache()
        playedPositionsRepository.clear()
        ratingsRepository.clear()
        videoRepository.clear()
        notificationRepository.clear()
        notificationRepository.clearUnseenNotifications()
        // The watchlist is reset by posting an empty response rather than by clearing it.
        watchlistRepository.postEmptyResponse()
        // signOut() returns a Task that is not awaited here, so listeners may be told before the
        // Google sign-out finishes.
        googleSignInClient.signOut()
        listeners.forEach { it.onSessionChanged(isLoggedIn = false) }
    }

    override fun removeListener(listener: SessionListener) {
        listeners.remove(listener)
    }

    // Logs the user in and reloads all user-bound data
    @AddTrace(name = "SessionManager:logInTrace")
    override suspend fun logIn(application: Application) {
        Logger.log("logIn()", TAG, forceLog = true)
        // Collecting with no action drains the flow and suspends until it completes, so the syncs
        // below start only after the user has been refreshed.
        application.asUserApp().accountRepository.refreshUser().collect()
        playedPositionsRepository.sync()
        ratingsRepository.sync()
        watchlistRepository.load()
        // On login, videos are cleared rather than synced.
        videoRepository.clear()
        notificationRepository.fetchUnseenNotifications(application)
        listeners.forEach { it.onSessionChanged(isLoggedIn = true) }
    }

    private companion object {
        private const val TAG = "SessionManager"
    }
}
