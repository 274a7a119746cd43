/*
 * Keeps playback positions in two places, the shared local WatchTimeStorage and a server reached
 * through PlayPositionRepository, and reconciles them. Saving writes the local store first and
 * then sends the position to the server. Reading answers from the local store where it can,
 * fetches only the missing ids, merges the server's answer back into the store, and emits partial
 * and then combined results. Server errors are logged and swallowed, so a failed fetch still ends
 * by emitting the locally known positions.
 */
package app.playback2

import android.content.Context
import androidx.lifecycle.LiveData
import app.auth.extensions.asAuthApp
import app.network.endpoints.ApiEndpoints
import app.network5.toIoResponse
import app.playback.PlaybackPosition
import app.playback.position.PlayPositionRepository
import resource.Resource
import app.util2.asException
import app.util2.getApplication
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import logging2.Logger4
import watchtime.WatchTimeStorage

class WatchTimeRepo(
    context: Context,
    serverConfig: ApiEndpoints,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * Built lazily on first save or fetch, because it needs the application's auth repository,
     * which is reached through the context.
     */
    private val repository by lazy {
        PlayPositionRepository(
            serverConfig = serverConfig,
            authRepo = context
                .getApplication()
                .asAuthApp()
                .authRepository,
            dispatcher = dispatcher,
            ioDispatcher = ioDispatcher,
        )
    }

    init {
        Logger4.v("init()", TAG)
    }

    /**
     * Reads straight through to the shared storage, so it shows both saved positions and positions
     * merged in by getPlayedPositions.
     */
    val positionsLiveData: LiveData<List<PlaybackPosition>>
        get() = WatchTimeStorage.positionsLive

    suspend fun savePlayedPosition(uuid: String, time: Int, watchedPercentage: Int, shouldSave: Boolean) {
        Logger4.v("savePlayedPosition() w/ uuid: $uuid", TAG)
            .v("savePlayedPosition() w/ time: $time", TAG)
            .v("savePlayedPosition() w/ percentage: $watchedPercentage", TAG)
        var response: Resource<*>? = null
        // When shouldSave is false, nothing is written locally or remotely; only the log lines
        // above run.
        if (!shouldSave)
            return
        // The local store is updated before the network call, so observers of positionsLiveData
        // see the new time even if the upload fails.
        WatchTimeStorage.updatePosition(uuid, time)
        // Failures are only logged by catch, and response is kept just for the final log line, so
        // callers get no signal of success.
        repository.savePlayPosition(uuid, time, watchedPercentage)
            .catch { e -> Logger4.e(e.asException(), TAG, "savePlayedPosition() message: ${e.message}") }
            .collect {
                response = it.toIoResponse()
                Logger4.v("savePlayedPosition() response: $it", TAG)
                    .v("savePlayedPosition() response: ${response}", TAG)
            }
        Logger4.v("savePlayedPosition() post-collection $response", TAG)
    }

    suspend fun getPlayedPosition(uuid: String): Flow<Resource<List<PlaybackPosition>>> {
        return getPlayedPositions(setOf(uuid))
    }

    /**
     * Cold flow, so nothing is looked up until it is collected. For ids {a, b, c} with only a
     * stored locally, it fetches {b, c}. If the server returns b as "120" and c as non-numeric, b
     * is stored as 120 and c as 0, intermediate emissions hold [b], and the final emission is [a,
     * b].
     */
    suspend fun getPlayedPositions(uuids: Set<String>): Flow<Resource<List<PlaybackPosition>>> = flow {

        // A null value, as before storage has any positions, means every id is sent to the server.
        val localPositions = WatchTimeStorage.positionsLive.value
        val responseUuids = uuids.toMutableList()

        val localPositionsUuids = mutableSetOf<String>()
        val matchedPositions = mutableListOf<PlaybackPosition>()

        uuids.forEach { responseUuid ->
            val localPosition = localPositions?.firstOrNull { it.uuid.contentEquals(responseUuid) }
            if (localPosition != null) {
                responseUuids.remove(localPosition.uuid)
                localPositionsUuids.add(localPosition.uuid)
                matchedPositions.add(localPosition)
            }
        }

        // Every requested id was found locally, so the server is skipped and the flow emits once.
        if (responseUuids.isEmpty()) {
            Logger4.v("getPlayedPositions() All uuids already fetched. Emitting local positions", TAG)
            emit(Resource(true to matchedPositions))
            return@flow
        }
        Logger4.v("getPlayedPositions() localPositions: $matchedPositions", TAG)
            .v("getPlayedPositions() localPositions.size: ${matchedPositions.size}", TAG)
            .v("getPlayedPositions() remaining uuids to fetch size: ${responseUuids.size}", TAG)

        val fetchedPositions = mutableListOf<PlaybackPosition>()
        var hasUpdatedLocalPositions = false
        repository.fetchPlayedPositions(responseUuids.toSet())
            .catch { e -> Logger4.e(e.asException(), TAG, "getPlayedPositions() message: ${e.message}") }
            .collect {
                val response = it.toIoResponse()
                // Only a successful response marks the fetch as productive; other responses still
                // reach the emit below with what has been gathered so far.
                if (response.isSuccess) {
                    hasUpdatedLocalPositions = true
                    val data = response.data
                    if (!data.isNullOrEmpty()) {
                        val newPositions = mutableListOf<PlaybackPosition>()
                        data.forEach { position ->
                            val value = position.value.toIntOrNull() ?: return@forEach
                            newPositions.add(
                                PlaybackPosition(position.uuid, value)
                            )

                            responseUuids.remove(position.uuid)
                        }

                        fetchedPositions.addAll(newPositions)

                        Logger4.v("getPlayedPositions() updating local with positions: $newPositions", TAG)
                            .v("getPlayedPositions() uuids to set 0 size: ${responseUuids.size}", TAG)

                        // uuids the server did not return are stored with a position of 0
                        for (id in responseUuids) {
                            newPositions.add(PlaybackPosition(id, 0))
                        }
                        // Merging happens only when the server returned at least one entry; an
                        // empty or null success stores nothing, not even the zero entries.
                        WatchTimeStorage.mergePositions(newPositions)
                    }
                }
                // Intermediate emissions carry only server positions, not the local matches.
                emit(Resource(true to fetchedPositions))
            }

        Logger4.v("getPlayedPositions() fetchedPositions: $fetchedPositions", TAG)
            .v("getPlayedPositions() fetchedPositions.size: ${fetchedPositions.size}", TAG)
        // Without a successful response, the final result holds only the local matches.
        if (hasUpdatedLocalPositions) {
            matchedPositions.addAll(fetchedPositions)
        }

        emit(Resource(true to matchedPositions))
    }

    companion object {
        private const val TAG = "WatchTimeRepo"
    }
}
