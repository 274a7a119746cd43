package preferences

import prefs.LogLevel
import prefs.PlaybackListener

/**
 * Writes the values that settings rows report into the Preferences it is attached to, then runs
 * the deferred call, if any. It must be attached before the first change.
 */
class PreferenceStore : PlaybackListener {

    private lateinit var preferences: Preferences

    fun attach(preferences: Preferences) {
        this.preferences = preferences
    }

    fun setSource(preferences: Preferences) = attach(preferences)

    override fun onStringPreferenceChanged(key: String, value: String, deferredCall: LogLevel?) {
        preferences.setString(key, value)
        deferredCall?.invoke()
    }

    override fun onBooleanPreferenceChanged(key: String, value: Boolean, deferredCall: LogLevel?) {
        preferences.setBoolean(key, value)
        deferredCall?.invoke()
    }

    override fun onIntPreferenceChanged(key: String, value: Int, deferredCall: LogLevel?) {
        preferences.setInt(key, value)
        deferredCall?.invoke()
    }
}
