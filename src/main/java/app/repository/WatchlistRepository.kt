/*
 * Wraps the watchlist network operations around the inherited result LiveData. getApiResponse
 * builds the watchlist Call only for users who are at least free members. Add and remove go
 * through one CallHelperSingle that posts into result, and a set of in-flight keys blocks
 * duplicate requests. fetchWatchlist returns a flow that first emits the caller's local copy and
 * then, if asked, the responses from WatchlistClient. The user provider and WatchlistClient are
 * built lazily from the application context on first use, so a value set on the context later is
 * still picked up.
 */
package app.repository

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.auth.extensions.asAuthApp
import com.zensavel.android.core.coreretrofit.data.NetworkResource
import com.zensavel.android.core.user.coreuser.data.extensions.getAnalyticsTier
import com.zensavel.android.core.user.coreuser.data.extensions.isAtLeastFreeMember
import com.zensavel.legacy.api.ListAPI
import com.zensavel.legacy.models.ListData
import com.zensavel.legacy.models.ListResponse
import app.util2.getApplication as getApp
import app.util2.toException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import logging.Logger
import app.network5.toIoResponse2 as toIoResponse
import networkcalls.CallHelperSingle
import org.koin.core.component.inject
import app.extensions.getRemoteApp
import resource.Resource
import retrofit2.Call
import user.asUserApp
import app.watchlist.WatchlistClient

open class WatchlistRepository(
    appContext: Context,
    private val dispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher
) : BaseApiRepository() {
    init {
        Logger.log("init()", "WatchlistRepository")
    }

    private val userProvider by lazy { appContext.getApp().asUserApp().accountRepository }
    private val listApi by inject<ListAPI>()
    private val watchlistSource by lazy {
        WatchlistClient(appContext.getApp().getRemoteApp().getServerUrl(), appContext.getApp().asAuthApp().authRepository, dispatcher, ioDispatcher)
    }

    // Keys of add/remove requests still in flight, used to skip duplicate calls
    private val watchlistIds: MutableLiveData<HashSet<String>> = MutableLiveData(HashSet<String>())
    /**
     * One helper is shared by add and remove, and each call hands it the shared result LiveData.
     */
    private val requestManager = CallHelperSingle()

    override fun getApiResponse(): Call<*>? {
        Logger.log("getAPIResponse()", "WatchlistRepository")
        // This reads a snapshot of the current user. If that LiveData has no value yet, user is
        // null and no call is built.
        val user = userProvider.observeCurrentUser().value
        return if (user != null && user.isAtLeastFreeMember()) {
            Logger.log("getApiResponse() user is at least free member. calling getWatchlist()", "WatchlistRepository")
            val result = listApi.getWatchlist()
            Logger.log("getApiResponse() getWatchlist call object: $result", "WatchlistRepository")
            return result
        } else {
            // Here user can be null, so getAnalyticsTier must be an extension on a nullable
            // receiver.
            Logger.log("getApiResponse() user is ${user.getAnalyticsTier()}. Returning null", "WatchlistRepository")
            null
        }
    }

    fun addToWatchlist(type: String, uuid: String, onComplete: ((Boolean) -> Unit)) {
        Logger.log("addToWatchlist() uuid: $uuid", "WatchlistRepository", true)
        // The key carries an "#add" or "#remove" prefix, so an add and a remove for the same uuid
        // can overlap but two adds cannot. A duplicate returns without ever calling onComplete. If
        // the set's value is null, this check is not true and the request still goes ahead
        // untracked.
        if (watchlistIds.value?.contains("#add$uuid") == true) {
            return
        }
        // The key is marked before the request starts, so a repeat tap during the call is dropped.
        // It is cleared only after onComplete runs.
        watchlistIds.value?.add("#add$uuid")
        requestManager.executeSingleCall(listApi.addToWatchlist(type, uuid), result) { wasSuccessful ->
            onComplete(wasSuccessful)
            watchlistIds.value?.remove("#add$uuid")
        }
    }

    fun removeObserver(owner: LifecycleOwner) {
        result.removeObservers(owner)
    }

    fun removeFromWatchlist(uuid: String, onComplete: ((Boolean) -> Unit)) {
        Logger.log("removeFromWatchlist() uuid: $uuid", "WatchlistRepository", true)
        // This uses the same duplicate rule as addToWatchlist, keyed with "#remove".
        if (watchlistIds.value?.contains("#remove$uuid") == true) {
            return
        }
        watchlistIds.value?.add("#remove$uuid")
        requestManager.executeSingleCall(listApi.removeFromWatchlist(uuid), result) { wasSuccessful ->
            onComplete(wasSuccessful)
            watchlistIds.value?.remove("#remove$uuid")
        }
    }

    /**
     * Posts a successful resource into result, holding a ListData with id -1, blank strings, null
     * and an empty list. postValue lets this run from a background thread.
     */
    fun postEmptyResponse() {
        val listData = ListData(
            -1,
            "",
            "",
            "",
            "",
            null,
            emptyList()
        )
        val nr = NetworkResource.success(ListResponse(listData))
        result.postValue(nr)
    }

    suspend fun fetchWatchlist(localResponse: ListResponse?, fetchFromNetwork: Boolean): Flow<Resource<ListResponse?>> {
        return flow {
            Logger.log("getWatchlist()", "WatchlistRepository")
            // The local response is emitted first even when it is null, wrapped with the flag
            // true.
            val localWatchlistResource: Resource<ListResponse?> = Resource(Pair(true, localResponse))
            emit(localWatchlistResource)
            if (fetchFromNetwork) {
                // catch covers only upstream failures from WatchlistClient. It logs them and ends
                // the flow with no error resource, so collectors see just the local emission.
                watchlistSource.getWatchlist()
                    .catch {
                        Logger.logError(it.toException(), "WatchlistRepository", "getWatchlist() message: ${it.message}")
                    }
                    .collect {
                        // Each converted response is emitted whether it succeeded or not. Only
                        // success is logged.
                        val watchlistResource = it.toIoResponse()
                        if (watchlistResource.isSuccess()) {
                            Logger.log("getWatchlist() successful", "WatchlistRepository")
                        }
                        emit(watchlistResource)
                    }
            }
        }
    }

    private companion object
}
