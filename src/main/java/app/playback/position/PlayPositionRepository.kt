/*
 * Reads and saves video playback positions through the watch-time API at the endpoint
 * configuration's wtcUrl. Each public call gets an API client from ApiRepository, authenticated by
 * the auth repository. It then runs the request inside apiRequestFlow inherited from
 * ApiTransceiver, which is given both dispatchers.
 */
package app.playback.position

import app.auth4.AuthRepository
import app.network.endpoints.ApiEndpoints
import app.network2.ApiTransceiver
import app.network4.ApiRepository
import com.zensavel.android.feature.video.playback.position.api.WatchTimeAPI
import kotlinx.coroutines.CoroutineDispatcher

class PlayPositionRepository(
    serverConfig: ApiEndpoints,
    private val authRepo: AuthRepository,
    dispatcher: CoroutineDispatcher,
    ioDispatcher: CoroutineDispatcher
) : ApiTransceiver(serverConfig, dispatcher, ioDispatcher) {

    private val serverUrl = serverConfig.wtcUrl.toString()

    fun getServerUrl(): String {
        return serverUrl
    }

    /**
     * A client is requested on every call; if createApi returns null, error throws
     * IllegalStateException with this message.
     */
    private suspend fun getApi(): WatchTimeAPI {
        return ApiRepository.instance.createApi(
            WatchTimeAPI::class.java, getServerUrl(), authRepo
        ) ?: error("Unable to create instance of WatchTimeApi.")
    }

    suspend fun fetchPlayedPositions(videoIds: Set<String>) = apiRequestFlow {
        // The ids are sent as one comma-separated string, so {"a", "b"} becomes "a,b"; being a
        // Set, duplicates never appear.
        getApi().getPlayedPositionsSuspending(videoIds.joinToString(","))
    }

    suspend fun savePlayPosition(videoId: String, progress: Int, duration: Int) = apiRequestFlow {
        getApi().savePlayPositionSuspending(videoId, progress, duration)
    }
}
