/*
 * Exposes boolean and string preferences from a Preferences store as LiveData. Reads and writes
 * through TypeHelper share the liveDataByKey map, so each key maps to one LiveData and a write
 * posts the new value to it. getBooleanPref2 and getBooleanPreference bypass that map.
 */
package app.preferences2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import logging.Logger
import preferences.Preferences

open class PreferenceViewModel(
    val rtPreferences: Preferences
) : ViewModel() {

    /**
     * Shared by every TypeHelper instance; entries are only added, so a key keeps one LiveData for
     * the view model's lifetime.
     */
    private val liveDataByKey: MutableMap<String, MutableLiveData<Any?>> =
        mutableMapOf()

    // Keeps one LiveData per preference key and pushes stored values into it.
    private inner class TypeHelper<T : Any> {

        private fun ensureLiveData(key: String) {
            if (!liveDataByKey.containsKey(key))
                liveDataByKey[key] = MutableLiveData()
        }

        fun getLiveData(key: String, defValue: T): LiveData<T> {
            ensureLiveData(key)

            // Only Boolean and String defaults are read from the store; for any other type current
            // stays null, so getLiveData(key, 5) would post null.
            val current: T?
            when (defValue) {
                is Boolean -> {
                    current = rtPreferences.getBoolean(key, defValue) as T
                }
                is String -> {
                    current = rtPreferences.getString(key, defValue) as T
                }
                else -> current = null
            }

            // postValue works from any thread, and each call re-posts the stored value, so a
            // repeated request also refreshes existing observers.
            liveDataByKey[key]?.postValue(current)
            return liveDataByKey[key] as LiveData<T>
        }

        fun setValue(key: String, value: T) {
            ensureLiveData(key)

            // Values other than Boolean or String are not written to the store, yet are still
            // posted below.
            when (value) {
                is Boolean -> {
                    rtPreferences.setBoolean(key, value)
                }
                is String -> {
                    rtPreferences.setString(key, value)
                }
            }
            liveDataByKey[key]?.postValue(value)
        }
    }

    init {
        Logger.log("init()", "PreferenceViewModel")
    }

    companion object

    fun getBooleanPref(key: String, defValue: Boolean): LiveData<Boolean> {
        Logger.log("getBooleanPref() key: $key | defValue: $defValue", "PreferenceViewModel")
        val retVal = TypeHelper<Boolean>().getLiveData(key, defValue)
        Logger.log("getBooleanPref() returning: ${retVal.value}", "PreferenceViewModel")
        // The post above has not been applied yet, so value is null on a key's first request;
        // observers receive the stored value once it is delivered.
        return retVal
    }

    /**
     * Follows the stored value, so a row's observer sees each change written through the
     * preference store.
     */
    fun getBooleanPref2(key: String, defValue: Boolean): LiveData<Boolean> =
        rtPreferences.booleanLiveData(key, defValue)

    /**
     * Observers of this key's LiveData from getBooleanPref see the written value.
     */
    fun setBooleanPref(key: String, value: Boolean) =
        TypeHelper<Boolean>().setValue(key, value)

    fun setStringPref(key: String, value: String) =
        TypeHelper<String>().setValue(key, value)

    fun putString(key: String, value: String) = setStringPref(key, value)

    fun getBooleanPreference(key: String, defValue: Boolean): LiveData<Boolean> {
        Logger.log("getBooleanPreference() key: $key | defValue: $defValue", "PreferenceViewModel")
        val result = rtPreferences.getBoolean(key, defValue)
        Logger.log("getBooleanPreference() returning: $result", "PreferenceViewModel")
        // A fresh LiveData holding a single read; it is not in liveDataByKey, so later
        // setBooleanPref calls never update it.
        return MutableLiveData(result)
    }
}
