package app.dynamicfeature

import android.content.Context
import android.content.Intent
import app.buildinfo.BuildInfo
import logging.Logger

/**
 * Installs the soundboard feature. Its module ships inside this app, so the install is done once
 * the app can open its activity; an app without it reports an error.
 */
class DynamicFeatureInstaller {

    companion object {
        private const val SOUNDBOARD_ACTIVITY = "com.zensavel.soundboard.EricSoundboardActivity"

        fun install(context: Context, buildInfo: BuildInfo, listener: DynamicFeatureStateListener) {
            Logger.log("install() soundboard for ${buildInfo.versionName}", "DynamicFeatureInstaller", true)
            listener.onStarted()
            listener.onInstalling()
            val intent = Intent().setClassName(context.packageName, SOUNDBOARD_ACTIVITY)
            if (context.packageManager.resolveActivity(intent, 0) == null) {
                listener.onError()
                return
            }
            listener.onProgress(100)
            listener.onInstallSuccess(intent)
        }
    }
}
