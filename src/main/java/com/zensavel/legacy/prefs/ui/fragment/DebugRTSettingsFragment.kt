/*
 * Builds a debug settings screen: attachPreferences registers four boolean toggles and three
 * action entries with the adapter, then observes each toggle's stored value with
 * viewLifecycleOwner, so it must run after the view exists. Each toggle's values pass through a
 * PreferenceObserver wrapping a RestartOnChangeObserver. Once a later value differs from the first
 * one it saw, that observer schedules a relaunch of the launch activity and ends the process two
 * seconds later. An activity-scoped BaseDownloadViewModel is loaded on each view creation and
 * handles auth revocation, and prefCache is emptied whenever the view is destroyed.
 */
package com.zensavel.legacy.prefs.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.item.StringRes2
import app.navigation.Navigator
import app.preferences.PreferenceAdapter
import app.preferences2.PreferenceViewModel
import app.push.PushSender
import app.ui.BaseDownloadViewModel
import com.google.firebase.messaging.RemoteMessage
import com.zensavel.android.core.corepreferences.data.prefs.BooleanPreference
import com.zensavel.android.core.corepreferences.data.prefs.NavigationPreference
import com.zensavel.android.core.corepreferences.data.prefs.Preference
import logging2.Logger4

class DebugRTSettingsFragment : RTSettingsFragment() {
    override val logTag: String
        get() = "DebugRTSettingsFragment"

    @kotlin.jvm.JvmField
    val prefCache: MutableMap<Any, Any> = mutableMapOf()

    /**
     * Scoped to the host activity through activityViewModels, so any fragment of the same activity
     * asking for this type gets the same instance.
     */
    private val settingsViewModel2: BaseDownloadViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        // Runs on every onViewCreated, so each recreated view triggers another load on the shared
        // view model.
        settingsViewModel2.load()
    }

    companion object {
        fun newInstance(): DebugRTSettingsFragment {
            Logger4.log("newInstance()", "DebugRTSettingsFragment", true)
            return DebugRTSettingsFragment()
        }
    }

    interface RestartTrigger

    /**
     * Passed only to the server toggle's observer; a non-null trigger suppresses that observer's
     * restarting toast, but the delayed restart still runs.
     */
    private val restartTrigger = object : RestartTrigger {}

    override fun attachPreferences(
        viewModel: PreferenceViewModel,
        adapter: PreferenceAdapter,
        navigator: Navigator?,
    ) {
        // Each toggle's key is read again below through .key to fetch its stored boolean from the
        // view model, with false as the fallback.
        val forceServer: Preference<Boolean> =
            BooleanPreference("server", StringRes2.pref_server_title, StringRes2.pref_server_summary)
        val forceAnalytics: Preference<Boolean> = BooleanPreference("analytics", StringRes2.pref_analytics_title)
        val forceLogging: Preference<Boolean> = BooleanPreference("api-logging", StringRes2.pref_api_logging_title)
        val forceLeakCanary: Preference<Boolean> = BooleanPreference("leak-canary", StringRes2.pref_leak_canary_title)

        adapter.addPreferences(
            listOf(
                forceServer,
                forceAnalytics,
                forceLogging,
                forceLeakCanary,
                NavigationPreference("key_crash_me", StringRes2.pref_crash_me_title, {
                    // Throws whenever this entry's action runs; nothing here catches it, so the
                    // exception leaves the action uncaught.
                    throw IllegalStateException("This is a test crash.")
                }),
                NavigationPreference("key_revoke_auth", StringRes2.pref_revoke_auth_title, {
                    // With no attached context nothing happens: neither the toast nor the
                    // revocation runs.
                    context?.let {
                        Toast.makeText(it, "Authentication revoked", Toast.LENGTH_SHORT)
                            .show()
                        settingsViewModel2.revokeAuthentication()
                    }
                }),
                NavigationPreference("key_test_push", StringRes2.pref_test_push_title, {
                    // Assembles a RemoteMessage locally from a fixed data map and hands it
                    // straight to PushSender.showNotification.
                    val message = RemoteMessage.Builder("test_user")
                        .setData(mapOf(
                            "google.sent_time" to "1530300710044",
                            "google.ttl" to "2419200",
                            "gcm.notification.e" to "1",
                            "gcm.notification.title" to "New stuff!",
                            "from" to "YOUR_SENDER_ID",
                            "notify.template_token" to "new_episode",
                            "notify.notification_id" to "1234",
                            "extra.deep_linking_url" to "rt://episode/death-battle-cast-sudden-death-2019-bo-peep-returns-to-toy-story-4",
                            "google.message_id" to "0:1530300710054985%0074a6010074a601",
                            "gcm.notification.body" to "Check out this new episode!",
                            "google.c.a.e" to "1",
                            "collapse_key" to "com.zensavel.zensavel")
                        ).build()
                    // requireContext throws IllegalStateException if the fragment is no longer
                    // attached when this entry is activated.
                    PushSender.showNotification(requireContext(), message)
                }),
            ) as List<Preference<Any>>
        )

        // restart on change (observe)
        viewModel.getBooleanPref2(forceServer.key, false).observe(
            viewLifecycleOwner,
            PreferenceObserver(
                adapter,
                forceServer,
                RestartOnChangeObserver(context, restartTrigger),
            )
        )
        // Unlike the server toggle, this and the next two observers get no trigger, so a change
        // also shows the restarting toast.
        viewModel.getBooleanPref2(forceAnalytics.key, false).observe(
            viewLifecycleOwner,
            PreferenceObserver(
                adapter,
                forceAnalytics,
                RestartOnChangeObserver(context),
            )
        )
        viewModel.getBooleanPref2(forceLogging.key, false).observe(
            viewLifecycleOwner,
            PreferenceObserver(
                adapter,
                forceLogging,
                RestartOnChangeObserver(context),
            )
        )
        viewModel.getBooleanPref2(forceLeakCanary.key, false).observe(
            viewLifecycleOwner,
            PreferenceObserver(
                adapter,
                forceLeakCanary,
                RestartOnChangeObserver(context),
            )
        )
    }

    // Restarts the app when an observed value changes after its first emission
    class RestartOnChangeObserver(
        private val context: Context?,
        private val restartTrigger: RestartTrigger? = null,
    ) : Observer<Any> {

        /**
         * Set only on the first emission and never reassigned, so every later value is compared
         * with that first one. Example: emissions false, true, true schedule a restart on both the
         * second and third, since each differs from the stored false.
         */
        private var lastValue: Any? = null

        override fun onChanged(newValue: Any) {
            // A null lastValue marks the first emission; it is recorded and returns without
            // scheduling a restart.
            if (lastValue == null) {
                lastValue = newValue
                return
            }
            var shouldRestart = true
            lastValue?.let { last ->
                newValue?.let { new ->
                    if (last == new) {
                        shouldRestart = false
                    }
                }
            }
            if (shouldRestart) {
                // Elvis on restartTrigger: the toast appears only when no trigger was supplied,
                // and the restart below is scheduled either way.
                restartTrigger ?: Toast.makeText(
                    context,
                    StringRes2.restarting_app,
                    Toast.LENGTH_SHORT
                ).show()
                // Handler() binds to the calling thread's Looper, so onChanged has to run on a
                // Looper thread; restartApp then runs after 2000 ms.
                Handler().postDelayed({ restartApp() }, 2000)
            }
        }

        private fun restartApp() {
            Logger4.log(
                "restartApp()",
                "DebugRTSettingsFragment",
                true
            )
            val packageManager = context?.packageManager
            // makeRestartActivityTask builds an intent that clears the task and starts the given
            // component; with a null context or no launch intent the component passed is null.
            val intent = Intent.makeRestartActivityTask(
                context?.let {
                    packageManager?.getLaunchIntentForPackage(it.packageName)?.component
                }
            )
            context?.startActivity(intent)
            // Ends the current process right after handing off the restart intent, so nothing else
            // in this process runs afterwards.
            Runtime.getRuntime().exit(0)
        }

        companion object
    }

    fun clearValues() {
        prefCache.clear()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super.onDestroyView so prefCache never outlives the view it was filled for.
        clearValues()
    }
}
