package com.zensavel.app

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zensavel.android.core.corepreferences.data.DebugPrefKeys
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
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

/** Runs the main looper until the condition holds (the backend answers on its own threads). */
fun settle(until: () -> Boolean = { false }) {
    repeat(150) {
        shadowOf(Looper.getMainLooper()).idle()
        if (until()) return
        Thread.sleep(20)
    }
}

/** Starts the main shell as LoginActivity hands on to it (the intent's action, data and extras). */
fun startShell(intent: Intent = Intent()): RTActivity {
    val shell = Robolectric.buildActivity(RTActivity::class.java, intent.setClass(RuntimeEnvironment.getApplication(), RTActivity::class.java)).setup().get()
    settle()
    return shell
}

/** The screen on top of the shell's current tab. */
val RTActivity.shown: Fragment get() = supportFragmentManager.fragments.single { it.isVisible }

/** Taps a bottom tab as the user does. */
fun RTActivity.tab(id: Int) {
    findViewById<BottomNavigationView>(com.zensavel.legacy.R.id.navigation).selectedItemId = id
    settle()
}
