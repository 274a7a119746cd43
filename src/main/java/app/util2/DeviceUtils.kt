/*
 * Static helpers over a Context. Several entry points under different names all return the
 * Application through getApplication, and the rest read a system service, a setting or the
 * configuration on each call without caching anything.
 */
package app.util2

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Build
import android.provider.Settings
import android.view.inputmethod.InputMethodManager

/**
 * Reaches the Application from any Context, and answers questions about the device.
 */
object DeviceUtils {

    /**
     * A null context throws NullPointerException at the !!, and an application context that is not
     * an Application throws ClassCastException at the cast.
     */
    @JvmStatic
    fun getApplication(context: Context?): Application = context!!.applicationContext as Application

    /**
     * application, appComponent, from, getApp and userAgent all return exactly what getApplication
     * returns, including its failures.
     */
    @JvmStatic
    fun application(context: Context?): Application = getApplication(context)

    @JvmStatic
    fun appComponent(context: Context?): Application = getApplication(context)

    @JvmStatic
    fun from(context: Context?): Application = getApplication(context)

    @JvmStatic
    fun getApp(context: Context?): Application = getApplication(context)

    @JvmStatic
    fun userAgent(context: Context?): Application = getApplication(context)

    @JvmStatic
    fun getAppContext(context: Context): Context = context.applicationContext

    /**
     * The media stream's volume, which the player reports with its heartbeats.
     */
    @JvmStatic
    fun getDeviceType(context: Context): Int =
        (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).getStreamVolume(AudioManager.STREAM_MUSIC)

    @JvmStatic
    fun getInputMethodManager(context: Context): InputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    /**
     * A missing setting reads as 0, which counts as auto-rotate off.
     */
    @JvmStatic
    fun isAutoRotateEnabled(context: Context): Boolean =
        Settings.System.getInt(context.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1

    /**
     * The infix and binds tighter than >=, so only the masked size bits are compared: large (3)
     * and xlarge (4) layouts give true, while small and normal layouts give false.
     */
    @JvmStatic
    fun isTablet(context: Context): Boolean =
        context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE

    /**
     * Android 13 and later ask the user before an app may post notifications.
     */
    @JvmStatic
    fun requiresNotificationPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
}
