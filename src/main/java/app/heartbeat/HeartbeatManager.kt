/*
 * A main-looper runnable, first scheduled by reset(), reposts itself each second and, while the
 * playing flag is true, posts the beat count plus one. startHeartbeat and stopHeartbeat set that
 * flag under a shared mutex and do nothing if it already holds the requested value. milestoneBeat
 * is derived from the count. onDestroy drops the handler, so the loop ends after its next run.
 */
package app.heartbeat

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.TimeUnit
import logging.AppLogger

class HeartbeatManager {

    companion object {
        private const val TAG = "HeartbeatManager"
    }

    private var handler: Handler? = Handler(Looper.getMainLooper())
    private val heartbeatMutex = Mutex()
    private val mutablePlaying = MutableLiveData(false)
    private val isPlaying: LiveData<Boolean> = mutablePlaying
    private val mutableBeatCount = MutableLiveData(0)
    private val beatCount: LiveData<Int> = mutableBeatCount

    // Emits the count on every 30th beat, 0 otherwise
    val milestoneBeat: LiveData<Int> = beatCount.map { count ->
        val current = beatCount.value
        // With counts 59, 60 and 61 this yields 0, 60 and 0; the starting count 0 also yields 0.
        if (current != null && current % 30 == 0) count else 0
    }

    private val heartbeatRunnable = object : Runnable {
        override fun run() {
            if (isPlaying.value == true) {
                val count = beatCount.value
                    ?: throw IllegalStateException("Attempting to update _beatCount with null count")
                // postValue applies on the main thread before the next tick a second later, so
                // each run reads the updated count.
                mutableBeatCount.postValue(count + 1)
                if ((count + 1) % 30 == 0) log("run() So far we've watched ${count + 1} seconds of video")
            }
            // This reposts even while paused, so the runnable keeps checking the flag every second
            // until handler is null.
            handler?.postDelayed(this, TimeUnit.SECONDS.toMillis(1))
        }
    }

    suspend fun startHeartbeat() {
        heartbeatMutex.withLock {
            log("startHeartbeat() isPlaying: ${isPlaying.value}")
            if (isPlaying.value != true) {
                setPlayingState(true)
            } else log("startHeartbeat() already started. Returning")
        }
    }

    suspend fun stopHeartbeat() {
        heartbeatMutex.withLock {
            log("stopHeartbeat() isPlaying: ${isPlaying.value}")
            if (isPlaying.value != false) {
                setPlayingState(false)
            } else log("stopHeartbeat() already stopped. Returning")
        }
    }

    private suspend fun setPlayingState(state: Boolean) {
        val mutex = Mutex()
        mutex.withLock { mutablePlaying.postValue(state) }
    }

    fun onDestroy() {
        log("onDestroy()")
        handler = null
    }

    fun reset() {
        log("reset()")
        mutableBeatCount.postValue(0)
        // Cancelling the pending run on the old handler keeps only one tick loop alive, and the
        // count restarts from 0.
        handler?.removeCallbacks(heartbeatRunnable)
        handler = Handler(Looper.getMainLooper()).apply {
            postDelayed(heartbeatRunnable, TimeUnit.SECONDS.toMillis(1))
        }
    }

    private fun log(message: String) = AppLogger.log(message, TAG)

}
