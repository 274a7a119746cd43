package com.zensavel.app

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zensavel.android.core.corepreferences.data.DebugPrefKeys
import com.zensavel.legacy.show.SeasonsFragment
import com.zensavel.legacy.show.ShowFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import oauth3.OauthRepository
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** Points the started app at the stand-in backend and its chat, on a device that has an ANDROID_ID (BuildInfo reads it). */
fun RTApplication.useBackend(backend: StubBackend) {
    Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "test-device")
    preferences().setBoolean(DebugPrefKeys.SP_KEY_SERVER, true)
    preferences().setString(DebugPrefKeys.SP_KEY_SERVER_URL, backend.url())
    preferences().setString(DebugPrefKeys.SP_KEY_SERVER_URL + "_chat", backend.chatUrl())
}

/**
 * Signs in as the sign-in screen does (one user after another, as after a sign-out) and fetches the account.
 * The shared OkHttp pieces keep the first sign-in store they meet (one per process on a device): start from this one.
 */
fun RTApplication.signIn(login: String, password: String) {
    app.network4.ApiRepository.bearerInterceptor = null
    app.network4.ApiRepository.authenticator = null
    accountRepository().clearCache()
    shadowOf(Looper.getMainLooper()).idle()
    runBlocking {
        (authRepository() as OauthRepository).login3(login, password).first { it.isLoading != true }
        accountRepository().getUser().toList()
    }
}

/**
 * Ends the started app as its process would end on a device: Koin, the session's OkHttp pieces, the
 * database and the offline repository that the process kept go, so the next start begins empty.
 */
fun endProcess() {
    // The shell's observers of the process lifecycle leave with it.
    shells.forEach { runCatching { it.pause().stop().destroy() } }
    shells.clear()
    // WorkManager's work and threads end with the process (else a worker left running posts to the next test's backend).
    androidx.work.impl.WorkManagerImpl.getInstance()?.run {
        cancelAllWork().result.get()
        listOf(configuration.executor, configuration.taskExecutor).forEach { (it as? java.util.concurrent.ExecutorService)?.shutdownNow() }
    }
    // The played positions kept in memory; what was posted to the main thread runs before the end (a LiveData
    // whose post never ran takes no more posts).
    watchtime.WatchTimeStorage.clear()
    shadowOf(Looper.getMainLooper()).idle()
    org.koin.core.context.stopKoin()
    app.network4.ApiRepository.bearerInterceptor = null
    app.network4.ApiRepository.authenticator = null
    for (holder in listOf(com.zensavel.android.core.storage.io.ZensaVelDatabase::class.java, ondemand.OnDemandRepository::class.java)) {
        holder.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }
    // androidx's view model factory keeps the first application it met.
    androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    // WorkManager's instance (the first application's) and FileProvider's paths (its files dir) go.
    listOf("sDelegatedInstance", "sDefaultInstance").forEach { name ->
        androidx.work.impl.WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
    // androidx.startup remembers what it has started (WorkManager): the next process starts it again.
    androidx.startup.AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    // Picture-in-picture's state lives in PipManager's statics.
    for ((name, value) in listOf("compactControls" to null, "isInPip" to false, "isPlaying" to false)) {
        app.pip.PipManager::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, value)
    }
    (app.pip.PipManager.INSTANCE.state as androidx.lifecycle.MutableLiveData<Any>).value = app.pip.PipState.Idle.INSTANCE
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

/**
 * Runs the main looper until the condition holds (the backend answers on its own threads): up to 15 s, since a
 * loaded machine answers late. Without a condition, for 3 s.
 */
fun settle(until: (() -> Boolean)? = null) {
    repeat(if (until == null) 150 else 750) {
        shadowOf(Looper.getMainLooper()).idle()
        if (until?.invoke() == true) return
        Thread.sleep(20)
    }
}

/** Starts the main shell as LoginActivity hands on to it (the intent's action, data and extras). */
fun startShell(intent: Intent = Intent()): RTActivity {
    val shell = Robolectric.buildActivity(RTActivity::class.java, intent.setClass(RuntimeEnvironment.getApplication(), RTActivity::class.java)).setup()
    shells += shell
    settle()
    return shell.get()
}

private val shells = mutableListOf<org.robolectric.android.controller.ActivityController<RTActivity>>()

/** The user leaves the app (home): the shell pauses and stops. */
fun RTActivity.leave() {
    shells.single { it.get() === this }.pause().stop()
    settle()
}

/** The screen on top of the shell's current tab. */
val RTActivity.shown: Fragment get() = supportFragmentManager.fragments.single { it.isVisible }

/** Taps a bottom tab as the user does. */
fun RTActivity.tab(id: Int) {
    findViewById<BottomNavigationView>(com.zensavel.legacy.R.id.navigation).selectedItemId = id
    settle()
}

/** The show page's first episode row, as the shell opens it from a series link. */
fun RTActivity.firstEpisodeRow(): View {
    lateinit var row: View
    settle {
        val seasons = (shown as? ShowFragment)?.childFragmentManager?.fragments?.filterIsInstance<SeasonsFragment>()?.firstOrNull()?.view
        seasons?.findViewById<RecyclerView>(com.zensavel.legacy.R.id.list_swipe_data)?.findViewHolderForAdapterPosition(0)?.itemView?.also { row = it } != null
    }
    return row
}
