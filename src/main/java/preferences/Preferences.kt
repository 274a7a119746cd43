package preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.preference.PreferenceManager

/**
 * The app's stored settings: the default SharedPreferences file, read and written under the keys
 * of the corepreferences *PrefKeys classes ("auto_play", "background_play", "server", ...).
 * Writes are applied asynchronously; reads see them at once.
 */
class Preferences(context: Context) {

    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    fun contains(key: String): Boolean = prefs.contains(key)

    fun remove(key: String) = prefs.edit().remove(key).apply()

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    fun setBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun getString(key: String, defValue: String?): String? = prefs.getString(key, defValue)

    fun setString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun setInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    /**
     * Holds the stored value of key and follows every later write of it, while observed.
     */
    fun booleanLiveData(key: String, defValue: Boolean): LiveData<Boolean> =
        object : LiveData<Boolean>(getBoolean(key, defValue)) {
            private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changed ->
                if (changed == key) value = getBoolean(key, defValue)
            }

            override fun onActive() {
                value = getBoolean(key, defValue)
                prefs.registerOnSharedPreferenceChangeListener(listener)
            }

            override fun onInactive() = prefs.unregisterOnSharedPreferenceChangeListener(listener)
        }
}
