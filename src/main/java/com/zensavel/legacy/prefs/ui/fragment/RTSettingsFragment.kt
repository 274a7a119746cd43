/*
 * Builds a settings screen as one RecyclerView of preference rows and sends each edit either to
 * account view-model calls or to a general preference store. onCreateView does the wiring. It
 * attaches the store, creates the adapter with this fragment as its change listener and an
 * UpsellListener for locked rows, builds the fixed sections, and then inflates the list. A nested
 * UserObserver inserts the account rows at the top when a user value arrives and removes them when
 * it turns null, while PreferenceObserver keeps each playback row in step with its stored value.
 * The Navigator host captured in onAttach pushes sub-screens and is cleared in onDestroy.
 */
package com.zensavel.legacy.prefs.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import account.R as AccountR
import app.preferences.PreferenceAdapter
import ui.base.BaseFragment
import app.browser.openUrl
import app.buildinfo.BuildInfo
import app.ui2.getUserChatColor
import com.zensavel.android.core.corepreferences.data.prefs.ActionPreference
import com.zensavel.android.core.corepreferences.data.prefs.BooleanPreference
import com.zensavel.android.core.corepreferences.data.prefs.ColorPreference
import com.zensavel.android.core.corepreferences.data.prefs.FooterPreference
import com.zensavel.android.core.corepreferences.data.prefs.HeaderPreference
import com.zensavel.android.core.corepreferences.data.prefs.NavigationPreference
import com.zensavel.android.core.corepreferences.data.prefs.PasswordPreference
import com.zensavel.android.core.corepreferences.data.prefs.PicklistPreference
import com.zensavel.android.core.corepreferences.data.prefs.Preference
import com.zensavel.android.core.corepreferences.data.prefs.StringPreference
import com.zensavel.android.core.user.coreuser.data.UserData
import com.zensavel.android.core.user.coreuser.data.extensions.isPremiumMember
import com.zensavel.android.feature.account.manage.ui.ManageAccountFragment
import com.zensavel.legacy.donotsell.DoNotSellFragment
import com.zensavel.legacy.prefs.ui.updateemail.UpdateEmailFragment
import com.zensavel.legacy.prefs.ui.updatepassword.UpdatePasswordFragment
import com.zensavel.legacy.prompt.PromptDialog
import com.zensavel.legacy.prompt.PromptStyleQuestion
import app.extensions.getAnalyticsApp
import app.extensions.getRemoteApp
import app.config.RemoteConfigHolder
import fragments.showFragment
import logging.DefaultLogger
import app.menu.MenuItem2 as MenuItem
import app.resourceids.MenuOrders
import app.navigation.Navigator
import app.network.endpoints.ApiEndpoints
import app.container.ContainerActivity
import app.container.NotificationSettingsContainer
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.preferences2.PreferenceViewModel
import prefs.LogLevel
import prefs.PlaybackListener
import preferences.PreferenceStore
import preferences.Preferences
import resources.R
import app.ui.DownloadSectionArguments
import app.ui.SettingsViewModel
import startup.AppInitializer
import theme.R as ThemeR
import app.presentation.ToolbarManager
import app.upsell.UpsellCoordinator
import user.UserViewModel
import view.inflate

/**
 * Open so a subclass can override attachPreferences to supply a different list; the
 * PlaybackListener callbacks below are the fragment's side of row edits.
 */
open class RTSettingsFragment : BaseFragment(), PlaybackListener {

    override val logTag: String
        get() = "RTSettingsFragment"
    /**
     * Set only when the attached context implements Navigator, so every use goes through a
     * null-safe call. It is cleared in onDestroy so the fragment keeps no reference to the host
     * after that.
     */
    private var host: Navigator? = null
    private lateinit var userObserver: UserObserver
    /**
     * Scoped to the activity, so the user LiveData observed in attachPreferences is shared with
     * the activity rather than recreated with this fragment.
     */
    val settingsViewModel: UserViewModel by activityViewModels()
    /**
     * Fragment-scoped; it receives the account edits (email, gender, colour) routed from the
     * change callbacks.
     */
    private val accountViewModel: SettingsViewModel by viewModels()
    private val prefsViewModel: PreferenceViewModel by viewModel()
    private val appInitializer: AppInitializer by inject()
    val toolbarController: ToolbarManager by inject()
    private val remoteConfigHolder: RemoteConfigHolder by inject()
    val preferenceDelegate: Preferences by inject()
    private val buildInfo: BuildInfo by inject()
    /**
     * Plain instance rather than injected; it has no backing Preferences until onCreateView calls
     * attach, and every unhandled key in the change callbacks is forwarded to it.
     */
    private val preferenceHandler = PreferenceStore()
    /**
     * Although lazy, it is first read when onCreateView builds UpsellListener, so it is created
     * then and that one instance serves every later upsell.
     */
    private val upsellCoordinator: UpsellCoordinator by lazy {
        UpsellCoordinator()
    }

    /**
     * The getter rebuilds the string on each read; only the bug-reporting row uses it.
     */
    private val supportUrl: String
        get() = buildString { append("https://support.streamsite.example/hc/en-us/requests/new") }

    companion object {
        fun newInstance(): RTSettingsFragment {
            DefaultLogger.log("newInstance()", "RTSettingsFragment", true)
            return RTSettingsFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With a host that is not a Navigator, the email, password and debug-screen actions do
        // nothing when triggered, since they all go through host.
        if (context is Navigator) {
            host = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must run before any row can report a change, because keys not handled by the callbacks
        // below are written through preferenceHandler.
        preferenceHandler.attach(preferenceDelegate)
        val listener = UpsellListener(host, activity, upsellCoordinator)
        val adapter = PreferenceAdapter(this, listener)
        // UserObserver is created only when the fragment has an activity; it captures the server
        // config that the push-notifications row later hands to its container screen.
        activity?.let { userObserver = UserObserver(it, adapter, host, it.application.getRemoteApp().serverConfig) }
        // Rows are built before the layout is inflated, so the adapter is already filled when it
        // is set on the list below.
        attachPreferences(prefsViewModel, adapter, host)
        // The inflated layout is cast to ViewGroup so both contentList lookups run in its scope;
        // the list gets a vertical LinearLayoutManager and the shared adapter.
        val view = (container?.inflate(R.layout.settings) as ViewGroup).apply {
            findViewById<RecyclerView>(R.id.contentList).layoutManager =
                LinearLayoutManager(this@RTSettingsFragment.context)
            findViewById<RecyclerView>(R.id.contentList).adapter = adapter
        }
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        host = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with setupToolbar in onViewCreated, so each new view gets a fresh toolbar setup.
        toolbarController.destroyToolbar()
    }

    override fun onResume() {
        super.onResume()
        // Reported on every resume, so coming back from a pushed sub-screen counts as another view
        // of the screen.
        activity?.let { it.application.getAnalyticsApp().analytics.trackScreen(it, "Settings") }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar: Toolbar = view.findViewById(R.id.core_toolbar)
        toolbarController.setupToolbar(this, toolbar, false, false, null)
        toolbar.setTitle(R.string.settings)
    }

    /**
     * Only user_email and user_gender reach the account view model as strings. The password and
     * colour keys are dropped here, colour arriving instead through onIntPreferenceChanged. Any
     * other key is saved through preferenceHandler.
     */
    override fun onStringPreferenceChanged(key: String, value: String, deferredCall: LogLevel?) {
        when (key) {
            "user_email" -> {
                userObserver.clearListener(deferredCall)
                accountViewModel.updateEmail(value)
            }

            "user_password" -> return
            "user_gender" -> accountViewModel.updateSex(value)
            "user_color" -> return
            else -> preferenceHandler.onStringPreferenceChanged(key, value)
        }
    }

    /**
     * No account key is handled as a boolean, so all four are dropped. Keys such as auto_play and
     * background_play fall through to the preference store.
     */
    override fun onBooleanPreferenceChanged(key: String, value: Boolean, deferredCall: LogLevel?) {
        when (key) {
            "user_email", "user_password", "user_gender", "user_color" -> return
            else -> preferenceHandler.onBooleanPreferenceChanged(key, value)
        }
    }

    /**
     * user_color is the only account key taken as an Int and becomes an account colour update; the
     * other account keys are ignored.
     */
    override fun onIntPreferenceChanged(key: String, value: Int, deferredCall: LogLevel?) {
        when (key) {
            "user_email", "user_password", "user_gender" -> return
            "user_color" -> accountViewModel.updateColor(value)
            else -> preferenceHandler.onIntPreferenceChanged(key, value)
        }
    }

    /**
     * Sections are appended in a fixed order: playback, downloads, support, legal, then the
     * footer. Account rows are not in this list. UserObserver inserts them at index 0 once the
     * user LiveData delivers a non-null value, so they end up above playback.
     */
    open fun attachPreferences(
        viewModel: PreferenceViewModel,
        adapter: PreferenceAdapter,
        host: Navigator?
    ) {
        logMessage("attachPreferences()", "RTSettingsFragment", true)
        // Read once here; a null user counts as non-premium. Later user changes reach only
        // UserObserver, so background play's default and null handling stay as decided at this
        // point.
        val user = settingsViewModel.user.value
        logLifecycleEvent("attachPreferences() user: ${user?.attributes?.memberTierI}", "RTSettingsFragment")
        val preferences = arrayListOf<Preference<*>>()
        preferences.addAll(
            getPlaybackSection(
                this, viewModel, adapter,
                user != null && user.isPremiumMember
            )
        )
        preferences.addAll(getDownloadsSection(DownloadSectionArguments(this)))
        preferences.addAll(getSupportSection(this))
        val context = requireContext()
        preferences.addAll(getLegalSection(context, host))
        preferences.add(FooterPreference("key_footer"))
        adapter.addPreferences(preferences)
        // Registered after the list is filled, so UserObserver's insert at index 0 lands above the
        // existing sections. LiveData hands an already-set value to the observer once the owner is
        // active, so a signed-in user's rows appear without a further change.
        settingsViewModel.user.observe(viewLifecycleOwner, userObserver)
    }

    private fun getPlaybackSection(
        fragment: Fragment, prefsViewModel: PreferenceViewModel, adapter: PreferenceAdapter,
        isPremium: Boolean
    ): List<Preference<*>> {
        // auto_play defaults to true for everyone, while background_play defaults to the premium
        // flag, so non-premium users start with it off.
        logLifecycleEvent("getPlaybackSection()")
        val header = HeaderPreference("key_header_playback", R.string.playback)
        val autoPlayPreference = BooleanPreference(
            "auto_play",
            R.string.pref_autoplay, R.string.pref_autoplay_description
        )
        val backgroundPlayPreference = BooleanPreference(
            "background_play",
            R.string.pref_background_play, R.string.pref_background_play_description,
            1
        )
        // Both observers are tied to the view's lifecycle and stop when the view is destroyed.
        prefsViewModel.getBooleanPreference(autoPlayPreference.key, true)
            .observe(
                fragment.viewLifecycleOwner,
                PreferenceObserver(adapter, autoPlayPreference)
            )
        // The premium flag also decides whether PreferenceObserver may replace a missing row value
        // with false; see the trace there.
        prefsViewModel.getBooleanPreference(backgroundPlayPreference.key, isPremium)
            .observe(
                fragment.viewLifecycleOwner, PreferenceObserver(
                    adapter, backgroundPlayPreference, sendFalseWhenNull = isPremium
                )
            )
        return listOf(header, autoPlayPreference, backgroundPlayPreference)
    }

    private fun getDownloadsSection(downloadArgs: DownloadSectionArguments): List<Preference<*>> {
        logLifecycleEvent("getDownloadsSection() ")
        return listOf(
            HeaderPreference("key_header_downloads", R.string.downloads),
            ActionPreference("key_delete_all", R.string.delete_all, R.drawable.ic_delete,
                R.string.delete_all_downloads, {
                    logLifecycleEvent("getDownloadsSection() delete all clicked")
                    // If the fragment is no longer attached when the row is tapped, the click
                    // returns without showing anything.
                    val frag = activity ?: return@ActionPreference
                    // Confirmation prompt with a destructive-coloured Delete item and a Cancel
                    // item at the default order.
                    PromptDialog.PromptBuilder()
                        .setMessage(R.string.prompt_delete_downloads_confirmation)
                        .setStyle(PromptStyleQuestion)
                        .addItem(MenuItem(R.string.delete, ThemeR.color.prompt_destructive, null, false) {})
                        .addItem(MenuItem(R.string.cancel, MenuOrders.defaultOrder, null, false) {})
                        .build()
                        .show(frag)
                }, 1)
        )
    }

    private fun getSupportSection(fragment: Fragment): List<Preference<*>> {
        logLifecycleEvent("getDownloadsSection() delete all clicked")
        // The context is captured when the section is built, not when a row is tapped; all three
        // link rows open with this context.
        val context = fragment.requireContext()
        return listOf(
            HeaderPreference("key_header_support", R.string.support),
            NavigationPreference("key_faq", R.string.faq, {
                // Each tap builds a new custom-tabs builder and opens the page through the openUrl
                // extension.
                val customTabsIntent = CustomTabsIntent.Builder()
                val url = "https://www.streamsite.example/about/faqs"
                customTabsIntent.openUrl(context, url)
            }),
            NavigationPreference("key_support", R.string.support, {
                val customTabsIntent = CustomTabsIntent.Builder()
                val url = "https://support.streamsite.example"
                customTabsIntent.openUrl(context, url)
            }),
            NavigationPreference("key_bug_reporting", R.string.bug_reporting, {
                val customTabsIntent = CustomTabsIntent.Builder()
                // Read through the getter on each tap.
                val url = supportUrl
                customTabsIntent.openUrl(context, url)
            })
        )
    }

    private fun getLegalSection(context: Context, host: Navigator?): List<Preference<*>> {
        logLifecycleEvent("getLegalSection()")
        // Four rows open web pages in custom tabs, and the last two push screens into
        // R.id.container.
        return listOf(
            HeaderPreference("key_header_legal", R.string.legal),
            NavigationPreference("key_privacy_policy", R.string.privacy_policy, {
                val customTabsIntent = CustomTabsIntent.Builder()
                val url = "https://streamsite.example/privacy-policy"
                customTabsIntent.openUrl(context, url)
            }),
            NavigationPreference("key_ad_choices", R.string.ad_choices, {
                val customTabsIntent = CustomTabsIntent.Builder()
                val url = "https://www.policies.example/policycenter/b2c/site/"
                customTabsIntent.openUrl(context, url)
            }),
            NavigationPreference("key_terms_of_use", R.string.terms_of_use, {
                val customTabsIntent = CustomTabsIntent.Builder()
                val url = "https://streamsite.example/terms-of-use"
                customTabsIntent.openUrl(context, url)
            }),
            NavigationPreference("key_cookie_policy", R.string.cookie_policy, {
                val customTabsIntent = CustomTabsIntent.Builder()
                val url = "https://streamsite.example/cookie-policy"
                customTabsIntent.openUrl(context, url)
            }),
            NavigationPreference("key_do_not_sell", R.string.do_not_sell, {
                // The tag lookup stops a repeated tap from adding a second DoNotSellFragment; the
                // same tag is passed to showFragment so the next lookup finds it.
                if (parentFragmentManager.findFragmentByTag("DoNotSellFragment") == null) {
                    logLifecycleEvent("getLegalSection() do not sell clicked")
                    showFragment(R.id.container, DoNotSellFragment.newInstance(), true, "DoNotSellFragment")
                }
            }),
            NavigationPreference("key_manage_account", AccountR.string.manage_account, {
                // Same guard as above, keyed on the ManageAccountFragment tag.
                if (parentFragmentManager.findFragmentByTag("ManageAccountFragment") == null) {
                    logLifecycleEvent("getLegalSection() manage account clicked")
                    showFragment(R.id.container, ManageAccountFragment.newInstance(), true, "ManageAccountFragment")
                }
            })
        )
    }

    /**
     * Owns the account and notification rows and adds them to the shared adapter or removes them
     * from it as the user value changes between null and non-null.
     */
    class UserObserver(
        private val activity: FragmentActivity,
        private val adapter: PreferenceAdapter, private val host: Navigator?,
        serverConfig: ApiEndpoints
    ) : Observer<UserData?> {

        /**
         * True while the account rows are in the adapter, so they are inserted once per non-null
         * stretch and removed once when the user becomes null; repeated non-null updates only
         * refresh values.
         */
        private var initialized: Boolean = false
        private val accountHeader = HeaderPreference("key_header_account", R.string.account)

        /**
         * Tapping pushes the email editor through host, passing the lambda's argument and the
         * update-email title.
         */
        private val emailPreference = StringPreference(
            "user_email", R.string.update_email, true,
            {
                host?.pushFragment(
                    UpdateEmailFragment.newInstance(
                        it,
                        R.string.update_email
                    )
                )
            }
        )

        private val passwordPreference = PasswordPreference(
            "user_password", R.string.password,
            {
                host
                    ?.pushFragment(UpdatePasswordFragment.newInstance())
            }
        )

        /**
         * Starts with no value; bindUser fills it from the user's chat colour and username.
         */
        private val colorPreference = ColorPreference("user_color", R.string.color, null)

        private val notificationsHeader = HeaderPreference(
            "key_header_notifications",
            R.string.notifications
        )

        private val pushPreference =
            NavigationPreference(
                "key_push_notifications", R.string.push_notifications,
                {
                    // Starts a separate container activity rather than pushing through host, so
                    // this row works even without a Navigator.
                    val intent = ContainerActivity.Companion.createIntent(
                        activity,
                        NotificationSettingsContainer(serverConfig, activity)
                    )
                    activity.startActivity(intent)
                }
            )

        private val plansPreference = StringPreference(
            "key_plans", R.string.plans,
            false, {}, 1
        )

        /**
         * This order is the on-screen order of the account block, because the whole list is
         * inserted at index 0.
         */
        private val preferenceList = listOf(
            accountHeader, colorPreference, emailPreference,
            passwordPreference, plansPreference, notificationsHeader,
            pushPreference
        ).filterIsInstance<Preference<*>>()

        override fun onChanged(data: UserData?) = bindUser(data)

        fun clearListener(deferredCall: LogLevel?) {}

        fun bindUser(data: UserData?) {
            if (data != null) {
                // Passes the user's memberTierI to the adapter on every non-null update.
                adapter.setHighlightPosition(data.attributes.memberTierI)
                if (!initialized) {
                    adapter.addPreferences(preferenceList, 0)
                    initialized = true
                }
                emailPreference.value = data.attributes.email
                // Always shown blank; no password value is taken from the user data.
                passwordPreference.value = ""
                colorPreference.value = data.getUserChatColor().toInt()
                colorPreference.username = data.attributes.username
                // Example: memberTier "first" locks the row and shows "first"; any other value,
                // such as "basic", makes it editable and shows the no-plans text.
                if (data.attributes.memberTier == "first") {
                    plansPreference.editable = false
                    plansPreference.value = data.attributes.memberTier
                } else {
                    plansPreference.editable = true
                    plansPreference.value = activity.getString(R.string.no_plans)
                }
                // Full refresh, since several rows changed their values at once.
                adapter.notifyDataSetChanged()
            } else {
                // -1 is passed in place of a member tier when there is no user.
                adapter.setHighlightPosition(-1)
                if (initialized) {
                    adapter.removePreferences(preferenceList)
                    initialized = false
                }
            }
        }
    }

    /**
     * Adapter callbacks that need the activity or host: upsell for locked rows, the debug screen,
     * and picklist prompts.
     */
    private class UpsellListener(
        private val host: Navigator?,
        private val activity: FragmentActivity?, private val upsellCoordinator: UpsellCoordinator
    ) : PreferenceAdapter.PreferenceListener {

        override fun onLockedPreferenceClick(preference: Preference<*>, fallback: Int) {
            // Without an activity the click is ignored. The fallback is passed to upsell
            // unchanged, and the callback only logs that the user passed.
            activity?.let {
                DefaultLogger.log("onUnavailablePreferenceClicked()", "RTSettingsFragment", true)
                upsellCoordinator
                    .upsell(it, fallback) { DefaultLogger.log("User passed upsell", "RTSettingsFragment") }
            }
        }

        override fun onDataChanged() {
            // Pushes the debug settings screen through host; without a Navigator nothing happens.
            host?.pushFragment(DebugRTSettingsFragment.newInstance())
        }

        override fun onPicklistPrompt(preference: PicklistPreference, dialog: PromptDialog) {
            dialog.show(activity)
        }
    }

    /**
     * Copies each emitted value onto one row, refreshes the adapter and optionally forwards
     * non-null values to another observer.
     */
    class PreferenceObserver<T>(
        private val adapter: PreferenceAdapter, private val preference: Preference<T>,
        private val observer: Observer<in T>? = null, private val sendFalseWhenNull: Boolean = false
    ) : Observer<T> {

        @Suppress("UNCHECKED_CAST")
        override fun onChanged(data: T) {
            DefaultLogger.log("onChanged() data: $data", "RTSettingsFragment")
                .log("onChanged() pref.key: ${preference.key} | pref.value: ${preference.value}", "RTSettingsFragment")
            // A missing background-play value is shown as off unless the caller says otherwise
            preference.value = when {
                // The test is on the row's current value, not on data. Non-premium
                // (sendFalseWhenNull false): the first emission finds the value null and sets
                // false even if data is true; a later emission of true finds false, not null, and
                // shows true. Premium: data is always used.
                preference.key.contentEquals("background_play")
                        && preference.value == null && !sendFalseWhenNull -> false as T

                else -> data
            }
            adapter.notifyDataSetChanged()
            // A null value is still stored on the row but is not passed on; no forward observer is
            // given anywhere in this file.
            if (data != null) observer?.onChanged(data)
        }
    }
}
