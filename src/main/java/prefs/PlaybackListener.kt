package prefs

/**
 * Receives the value a settings row changed, keyed by the preference key.
 */
interface PlaybackListener {

    fun onStringPreferenceChanged(key: String, value: String, deferredCall: LogLevel? = null)

    fun onBooleanPreferenceChanged(key: String, value: Boolean, deferredCall: LogLevel? = null)

    fun onIntPreferenceChanged(key: String, value: Int, deferredCall: LogLevel? = null)
}
