package app.dynamicfeature

import android.content.Intent

/** Follows one install of a dynamic feature, from its start to the intent that opens it. */
interface DynamicFeatureStateListener {
    fun onStarted()
    fun onInstalling()
    fun onProgress(progress: Int)
    fun onInstallSuccess(intent: Intent)
    fun onError()
    fun onCanceled() {}
}
