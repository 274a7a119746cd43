package connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The device's connectivity as the app sees it. [connected] is true while the active network is
 * connected and false while there is none; it changes when [register] reads a different state
 * (RTActivity reads it on create and resume, [ConnectivityReceiver] on each connectivity change).
 */
object ConnectivityMonitor {
    private var appContext: Context? = null

    private val mutableConnected = MutableLiveData<Boolean>()
    val connected: LiveData<Boolean> = mutableConnected

    fun init(context: Context) {
        appContext = context.applicationContext
        register(context)
    }

    /** Reads the active network again and publishes the state when it changed. */
    fun register(context: Context) {
        val isConnected = isConnected(context)
        if (mutableConnected.value == isConnected) return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mutableConnected.value = isConnected
        } else {
            mutableConnected.postValue(isConnected)
        }
    }

    fun isConnected(context: Context): Boolean = activeNetworkInfo(context)?.isConnected == true

    /** True while a network is being brought up but is not connected yet. */
    fun isConnecting(): Boolean {
        val info = appContext?.let { activeNetworkInfo(it) } ?: return false
        return info.isConnectedOrConnecting && !info.isConnected
    }

    @Suppress("DEPRECATION")
    private fun activeNetworkInfo(context: Context) =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
}
