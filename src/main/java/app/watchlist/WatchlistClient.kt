/*
 * Requests the watchlist from the lists URL in serverConfig, wrapping the suspending ListAPI call
 * in the apiRequestFlow inherited from ApiTransceiver.
 */
package app.watchlist

import app.auth4.AuthRepository
import app.network.endpoints.ApiEndpoints
import app.network2.ApiTransceiver
import app.network4.ApiRepository
import com.zensavel.legacy.api.ListAPI
import kotlinx.coroutines.CoroutineDispatcher

class WatchlistClient(
    serverConfig: ApiEndpoints,
    private val authRepo: AuthRepository,
    dispatcher: CoroutineDispatcher,
    ioDispatcher: CoroutineDispatcher
) : ApiTransceiver(serverConfig, dispatcher, ioDispatcher) {
    protected val serverUrl: String =
        serverConfig.listsUrl.toString()

    /**
     * Runs inside the request block on every getWatchlist call, so createApi is called each time;
     * a null result becomes an IllegalStateException rather than a null API.
     */
    private suspend fun getListApi(): ListAPI =
        ApiRepository.createApi(ListAPI::class.java, serverUrl, authRepo)
            ?: throw IllegalStateException("Unable to create instance of ListAPI.")

    suspend fun getWatchlist() =
        apiRequestFlow { getListApi().getWatchlistSuspending() }

    private companion object
}
