package com.zensavel.app

import android.os.Looper
import android.provider.Settings
import androidx.lifecycle.LiveData
import com.zensavel.android.core.corepreferences.data.DebugPrefKeys
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** Points the started app at the stand-in backend, on a device that has an ANDROID_ID (BuildInfo reads it). */
fun RTApplication.useBackend(backend: StubBackend) {
    Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "test-device")
    preferences().setBoolean(DebugPrefKeys.SP_KEY_SERVER, true)
    preferences().setString(DebugPrefKeys.SP_KEY_SERVER_URL, backend.url())
}

/** Runs the main looper until the live data's value meets the condition. */
fun <T> await(data: LiveData<T>, until: (T) -> Boolean) {
    data.observeForever { }
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (data.value?.let(until) == true) return
        Thread.sleep(20)
    }
    throw AssertionError("never came: ${data.value}")
}
