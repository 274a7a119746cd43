/*
 * Builds the "My Stuff" account screen: a fragment that inflates the layout, hands its views to an
 * inner ViewBinder and keeps that binder in step with the signed-in user and the unread
 * notification count. The binder is created in onCreateView, so every row listener exists and the
 * logged-out layout shows before any user arrives. onViewCreated then subscribes to the
 * UserViewModel's user LiveData, which feeds forwardUserData, and to the notification count, which
 * feeds updateUnseenCount. onResume asks for the user again each time the screen returns, and
 * onDestroyView drops the binder so user updates that arrive later are ignored.
 */
package com.zensavel.legacy.mystuff

import extensions.observe
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.extensions.getAnalyticsApp
import startup.AppInitializer
import view.dpToPx
import view.inflate
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zensavel.android.core.corenavigation.BottomNavigationViewModel
import com.zensavel.android.core.coreui.ui.personality.PersonalityView
import com.zensavel.android.core.user.coreuser.data.UserData
import com.zensavel.legacy.notification.NotificationsFragment
import com.zensavel.legacy.prefs.ui.SettingsActivity
import com.zensavel.legacy.profile.EditProfileFragment
import com.zensavel.legacy.watchlist.WatchlistContainerFragment
import ui.base.BaseFragment
import watchtime.WatchTimeStorage
import app.navigation.Navigator
import app.analytics.navigation.NavMystuffDownloadsEvent
import app.analytics.navigation.NavMystuffLogoutEvent
import app.analytics.navigation.NavMystuffNotificationsEvent
import app.analytics.navigation.NavMystuffProfileEvent
import app.analytics.navigation.NavMystuffSettingsEvent
import app.analytics.navigation.NavMystuffWatchlistEvent
import user.UserViewModel
import analytics2.AnalyticsProvider
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.login.LoginClickListener
import app.login.LoginLocation
import app.login.MyStuffLocation
import app.util2.getApplication
import sb.Logger
import app.item.R
import navigator.OfflineNavigator
import viewmodels.NotificationsViewModel
import app.extensions2.getScaledDrawable
import app.extensions2.toTabId
import app.browser.launchCustomTab

class MyStuffFragment : BaseFragment() {

    companion object {
        fun newInstance(): MyStuffFragment {
            Logger.i("newInstance()", "MyStuffFragment", true)
            return MyStuffFragment()
        }
    }

    override val logTag = "MyStuffFragment"

    val sessionManager by inject<AppInitializer>()

    private val contentViewModel by activityViewModels<UserViewModel>()

    private val bottomNavigationViewModel by activityViewModels<BottomNavigationViewModel>()

    private var navigator: Navigator? = null

    private var binder: ViewBinder? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The navigator is set only when the host implements Navigator; otherwise it stays null
        // and every navigation click becomes a no-op.
        if (context is Navigator) {
            navigator = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val myStuffLayout = container?.inflate(R.layout.container_mystuff) as ViewGroup
        // The binder takes the navigator value held at this moment, so onAttach must run first;
        // onDestroy clearing the fragment's field does not reach the binder's own copy.
        activity?.let { act ->
            binder = ViewBinder(myStuffLayout, navigator, sessionManager, act.application.getAnalyticsApp().analyticsProvider)
        }
        return myStuffLayout
    }

    override fun onDestroy() {
        super.onDestroy()
        navigator = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binder = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so profile edits made on pushed screens appear
        // when the user returns.
        contentViewModel.loadUser()
    }

    override fun onStart() {
        super.onStart()
        bottomNavigationViewModel.onMyStuffStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both observers use this fragment's lifecycle, so they are registered only when an
        // activity is present.
        if (activity != null) {
            observeUserData()
            setupEmptyState()
            observeUnseenCount()
        }
    }

    private val navigator2 by lazy { OfflineNavigator() }

    private fun observeUserData() {
        observe(contentViewModel.user, Observer { forwardUserData(it) })
    }

    private fun setupEmptyState() {

    }

    val unseenCountViewModel: NotificationsViewModel by viewModel()

    fun observeUnseenCount() {
        // Bound to viewLifecycleOwner, so updates stop with the view; this keeps the requireView
        // calls in updateUnseenCount from running without a view.
        unseenCountViewModel.getNotificationCount().observe(viewLifecycleOwner) {
            updateUnseenCount(it)
        }
    }

    /**
     * Inner class, so its click handlers can reach the fragment's activity, view models and
     * navigator2. Every view field is nullable, so a layout that lacks an id simply skips that
     * part of the binding.
     */
    inner class ViewBinder(
        private val myStuffLayout: ViewGroup,
        private val navigator: Navigator?,
        private val sessionManager: AppInitializer,
        private val analyticsManager: AnalyticsProvider
    ) {

        private var avatar: ImageView? = null
        private var username: TextView? = null
        private var email: TextView? = null

        private var loggedInLayout: ViewGroup? = null
        private var personality: PersonalityView? = null

        private var editProfileRow: ViewGroup? = null
        private var profileImage: ImageView? = null
        private var watchlistRow: ViewGroup? = null
        private var downloadsRow: ViewGroup? = null
        private var notificationsRow: ViewGroup? = null
        private var settingsRow: ViewGroup? = null
        private var accountRow: ViewGroup? = null
        private var privacyPolicy: TextView? = null
        private var termsOfUse: TextView? = null
        private var logoutButton: Button? = null

        init {
            myStuffLayout.apply {
                avatar = findViewById(R.id.avatar)
                username = findViewById(R.id.username)
                email = findViewById(R.id.email)

                loggedInLayout = findViewById<LinearLayout>(R.id.logged_in_layout)
                personality = findViewById(R.id.personality)

                editProfileRow = findViewById<LinearLayout>(R.id.row_edit_profile)
                profileImage = findViewById(R.id.profile_image)
                watchlistRow = findViewById<LinearLayout>(R.id.row_watchlist)
                downloadsRow = findViewById<LinearLayout>(R.id.row_downloads)
                notificationsRow = findViewById<LinearLayout>(R.id.row_notifications)
                settingsRow = findViewById<LinearLayout>(R.id.row_settings)
                accountRow = findViewById<LinearLayout>(R.id.row_account)
                privacyPolicy = findViewById(R.id.privacy_policy)
                termsOfUse = findViewById(R.id.terms_of_use)
                logoutButton = findViewById(R.id.logout_button)

                // The count is null here, so the downloads badge starts hidden; the binder then
                // starts in the logged-out state until a user arrives.
                bindActions(context, null)
                bindLoggedOut()
            }
        }

        /**
         * A null user, for example after logout, turns the screen back to its logged-out state.
         */
        fun bind(user: UserData?) {
            if (user != null) {
                bindLoggedIn(user)
            } else {
                bindLoggedOut()
            }
        }

        private fun bindLoggedIn(user: UserData?) {
            logLifecycleEvent("bindLoggedIn()")

            // With no pictures the images keep whatever they last showed. Each view loads
            // pictures.md.profile, with a pictures.tb.profile request as the thumbnail shown until
            // the main image is ready. Only the avatar is circle-cropped.
            user?.attributes?.pictures?.let { pictures ->
                avatar?.let {
                    Glide.with(it.context)
                        .load(pictures.md.profile)
                        .apply(RequestOptions.circleCropTransform())
                        .thumbnail(
                            Glide.with(it.context)
                                .load(pictures.tb.profile)
                                .apply(RequestOptions.circleCropTransform())
                        )
                        .into(it)
                }
                profileImage?.let {
                    Glide.with(it.context)
                        .load(pictures.md.profile)
                        .thumbnail(
                            Glide.with(it.context)
                                .load(pictures.tb.profile)
                        )
                        .into(it)
                }
            }
            user?.let {
                username?.let { bindUsernameAndTier(user, it) }
                email?.text = user.attributes.email
            }

            // Signed-in state: the account block and logout button are shown, and the personality
            // login prompt and settings row are hidden. bindLoggedOut sets the same four views the
            // opposite way.
            loggedInLayout?.visibility = View.VISIBLE
            personality?.visibility = View.GONE
            logoutButton?.visibility = View.VISIBLE
            settingsRow?.visibility = View.GONE
        }

        private fun bindLoggedOut() {
            logLifecycleEvent("bindLoggedOut()")

            // The images are cleared so a previous user's picture does not stay on screen after
            // logout.
            avatar?.setImageDrawable(null)
            profileImage?.setImageDrawable(null)

            loggedInLayout?.visibility = View.GONE

            personality?.visibility = View.VISIBLE
            // The prompt's login button reports MyStuffLocation as its origin.
            personality?.setButtonSection(true, LoginClickListener(MyStuffLocation.INSTANCE))

            logoutButton?.visibility = View.GONE
            settingsRow?.visibility = View.VISIBLE
        }

        private fun bindUsernameAndTier(user: UserData, textView: TextView) {
            textView.text = user.attributes.username
            // The member tier maps to an optional icon. With no icon the compound drawables are
            // cleared, so a tier icon from an earlier bind does not remain beside a name that has
            // none.
            val tierIcon = user.attributes.memberTier.toTabId()
            if (tierIcon != null) {
                val drawableId: Drawable? = textView.context?.getScaledDrawable(
                    tierIcon,
                    textView.resources.getInteger(R.integer.iconFontSizePixels)
                )
                // The gap between name and icon comes from an integer resource read as pixels,
                // like the icon size above.
                textView.compoundDrawablePadding = textView.resources.getInteger(R.integer.smallIconFontSizePixels)
                textView.setCompoundDrawables(null, null, drawableId, null)
            } else {
                textView.setCompoundDrawables(null, null, null, null)
            }
        }

        /**
         * Can be called again with a new count to refresh the downloads badge. Each call also
         * replaces all the row listeners, which capture the given context for analytics.
         */
        fun bindActions(context: Context, ccv: Int?) {
            editProfileRow?.setOnClickListener { onEditProfileClick(context, it) }
            watchlistRow?.setOnClickListener { onWatchlistClick(context, it) }
            notificationsRow?.setOnClickListener { onNotificationsClick(context, it) }

            // Download count badge on the downloads row, shown only for a positive count
            if (ccv != null && ccv > 0) {
                downloadsRow?.findViewById<TextView>(R.id.cell_count)?.visibility = View.VISIBLE
                downloadsRow?.findViewById<TextView>(R.id.cell_count)?.text = ccv.toString()
                downloadsRow?.findViewById<ImageView>(R.id.cell_icon)?.let { it.setPadding(0, it.dpToPx(5), 0, 0) }
            } else {
                downloadsRow?.findViewById<TextView>(R.id.cell_count)?.visibility = View.GONE
                downloadsRow?.findViewById<ImageView>(R.id.cell_icon)?.setPadding(0,0,0,0)
            }
            downloadsRow?.setOnClickListener { onDownloadsClick(context, it) }
            settingsRow?.setOnClickListener { onSettingsClick(context, it) }
            accountRow?.setOnClickListener { onAccountClick(context, it) }
            privacyPolicy?.setOnClickListener { onPrivacyPolicyClick(it) }
            termsOfUse?.setOnClickListener { onTermsClick(it) }
            logoutButton?.setOnClickListener {
                onLogoutClick(
                    context,
                    it
                )
            }
        }

        private fun onEditProfileClick(context: Context, v: View) {
            // Navigation and tracking happen only while the fragment is attached to an activity.
            activity?.let {
                navigator?.pushFragment(
                    EditProfileFragment.newInstance()
                )
                // Analytics
                analyticsManager.track(context, NavMystuffProfileEvent())
            }
        }

        private fun onWatchlistClick(context: Context, v: View) {
            navigator?.pushFragment(
                WatchlistContainerFragment.newInstance()
            )
            analyticsManager.track(context, NavMystuffWatchlistEvent())
        }

        private fun onNotificationsClick(context: Context, v: View) {
            navigator?.pushFragment(
                NotificationsFragment.Companion.newInstance()
            )
            analyticsManager.track(context, NavMystuffNotificationsEvent())
        }

        private fun onDownloadsClick(context: Context, v: View) {
            v.context.let {
                // With no navigator the user stays on this screen and a warning is logged, but the
                // downloads event below is still tracked.
                if (navigator != null) {
                    navigator2.navigateToDownloads(navigator)
                } else {
                    Logger.w("Unable to navigate to Downloads due to null fragmentNavigator", "MyStuffFragment", true)
                }
            }
            analyticsManager.track(context, NavMystuffDownloadsEvent())
        }

        private fun onSettingsClick(context: Context, v: View) {
            // requireActivity throws if the fragment is detached when the click arrives. The
            // bottom navigation model is then told that settings has started.
            SettingsActivity.launch(requireActivity())
            analyticsManager.track(context, NavMystuffSettingsEvent())
            bottomNavigationViewModel.onSettingsStart()
        }

        private fun onAccountClick(context: Context, v: View) {
            // Opens the same settings screen, sends the same analytics event and makes the same
            // bottom navigation call as the settings row.
            SettingsActivity.launch(requireActivity())
            analyticsManager.track(context, NavMystuffSettingsEvent())
            bottomNavigationViewModel.onSettingsStart()
        }

        private fun onPrivacyPolicyClick(v: View) {
            // Opens the policy page in a Custom Tab, using the layout's context.
            launchCustomTab(
                CustomTabsIntent.Builder(),
                myStuffLayout.context,
                "https://media-site.example/privacy-policy"
            )
        }

        private fun onTermsClick(v: View) {
            launchCustomTab(
                CustomTabsIntent.Builder(),
                myStuffLayout.context,
                "https://media-site.example/terms-of-use"
            )
        }

        private fun onLogoutClick(context: Context, v: View) {
            // The event is tracked first, then the view model and session manager log out, and
            // finally stored watch-time data is cleared. The screen switches to logged-out only
            // when the user LiveData later emits null.
            analyticsManager.track(context, NavMystuffLogoutEvent())
            contentViewModel.logout()

            sessionManager.logOut(getApplication(context))

            WatchTimeStorage.clear()
        }
    }

    /**
     * Safe-call: updates that arrive after onDestroyView, when the binder is null, are dropped.
     */
    private fun forwardUserData(user: UserData?) {  binder?.bind(user)
    }

    private fun updateUnseenCount(it: Int?) {
        // A null count leaves the badge as it is. Zero hides it, 1 to 99 show the number (for
        // example, 42 shows "42"), and 100 or more show the double_k string.
        it?.let {
            if (it == 0) {
                requireView().findViewById<TextView>(R.id.unseen_notifications).visibility = View.GONE
            } else {
                if (it >= 100) {
                    requireView().findViewById<TextView>(R.id.unseen_notifications).setText(R.string.double_k)
                } else {
                    requireView().findViewById<TextView>(R.id.unseen_notifications).text = it.toString()
                }
                requireView().findViewById<TextView>(R.id.unseen_notifications).visibility = View.VISIBLE
            }
        }
    }
}
