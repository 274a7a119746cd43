/*
 * Shows the entry screen of the login flow and routes each sign-in button to a callback on the
 * host activity, which must implement LoginActions. The four buttons share one click listener that
 * dispatches on view id. The screen observes a login state held by an activity-scoped
 * LoginViewModel and passes each state to WelcomeCoordinator together with the host's progress
 * bar. When the coordinator returns true, the activity's result is set to OK and login is
 * finished. The screen also asks for the notification permission where the device needs it, and it
 * resets the shared view model when its view is destroyed.
 */
package com.zensavel.legacy.login

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import app.base.BaseActivity
import app.login.LoginActions
import app.login.LoginState
import app.login.WelcomeCoordinator
import app.util2.DeviceUtils
import logging.Logger
import performance.PerformanceTracer
import ui.base.BaseFragment
import view.inflate

/**
 * Shows the welcome view and lets users enter the login flow.
 */
class WelcomeFragment : BaseFragment() {
    /**
     * Read from the arguments in onCreateView, falling back to Default.
     */
    private var messagingType: MessagingType? = null
    /**
     * Built on first use, which is the first login state that passes the guards in onViewCreated.
     */
    private val presenter by lazy { WelcomeCoordinator() }
    /**
     * Assigned only in onAttach, and only when the host implements LoginActions; otherwise every
     * call through it is a no-op.
     */
    var listener: LoginActions? = null
        private set
    /**
     * Outlives this fragment's view because it is scoped to the activity, which is why
     * onDestroyView resets it.
     */
    private val loginViewModel: LoginViewModel by activityViewModels()

    // Permission launcher; the user's decision is not acted upon here.
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { _ ->
    }

    enum class MessagingType {
        Default,
        PaidContent,
        PaidContentAdFree,
        PaidContentPiP,
        PaidContentBackground,
        PaidContentChat,
        PaidContentComment,
        PaidContentDownload
    }

    companion object {
        private const val LOG_TAG = "WelcomeFragment"
        private const val EXTRA_KEY_MESSAGING_TYPE = "extra_key_messaging_type"

        /**
         * Enums are Serializable, so the value can go straight into the bundle and be read back
         * with getSerializable.
         */
        fun newInstance(messagingType: MessagingType = MessagingType.Default): WelcomeFragment {
            Logger.log("newInstance()", LOG_TAG, true)
            return WelcomeFragment().apply {
                arguments = bundleOf(
                    EXTRA_KEY_MESSAGING_TYPE to messagingType
                )
            }
        }
    }

    /**
     * Ids not listed here fall through and do nothing.
     */
    private val clickListener = View.OnClickListener { view ->
        when (view?.id) {
            R.id.continue_with_facebook_button -> {
                logLifecycleEvent("onClick() continue_with_facebook_button clicked", showLogcat = true)
                listener?.loginWithFacebook()
            }
            R.id.login_in_google_button -> {
                logLifecycleEvent("onClick() login_in_google_button clicked", showLogcat = true)
                listener?.loginWithGoogle()
            }
            R.id.continue_with_email_button -> {
                logLifecycleEvent("onClick() continue_with_email_button clicked", showLogcat = true)
                listener?.openAccountCreate()
            }

            R.id.login_button -> {
                logLifecycleEvent("onClick() login_button clicked", showLogcat = true)
                listener?.openLogin()
            }
        }
    }

    override val logTag: String
        get() = LOG_TAG

    /**
     * Does nothing when the fragment is not attached to an activity.
     */
    private fun checkNotificationPermissions() {
        activity?.apply {
            // Devices that don't need the runtime permission skip the check.
            if (!DeviceUtils.requiresNotificationPermission(this@apply)) {
                logLifecycleEvent("checkNotificationPermissions() Device doesn't require runtime permission. Returning.")
                return
            }

            // Already granted or previously denied both only log; the request below is made only
            // in the remaining case.
            if (ContextCompat.checkSelfPermission(this@apply, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                logLifecycleEvent("checkNotificationPermissions() Permission granted", showLogcat = true)
            } else if (this@WelcomeFragment.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                // Permission was previously denied by the user.
                logLifecycleEvent("checkNotificationPermissions() User previously denied notification. Need to rationalize why.", showLogcat = true)
            } else {
                logLifecycleEvent("checkNotificationPermissions() Requesting permission", showLogcat = true)
                // The launcher is registered as a field initializer because registration has to
                // happen before the fragment is created.
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is LoginActions) {
            listener = context
        }
    }

    /**
     * The close item it adds is handled in onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        activity?.menuInflater?.inflate(R.menu.close_menu, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val methodTrace = PerformanceTracer.startTrace("WelcomeFragment:onCreateViewTrace")

        // Needs a non-null container, since a null one makes the cast to ViewGroup throw.
        val viewGroup = container?.inflate(R.layout.welcome_fragment) as ViewGroup

        // A missing or wrongly typed argument yields null from the safe cast, so Default is used.
        messagingType = arguments?.getSerializable(EXTRA_KEY_MESSAGING_TYPE) as? MessagingType ?: MessagingType.Default

        // Set-up facebook button
        listener?.setupFacebookLogin()
        val continueWithFacebook = viewGroup.findViewById<Button>(R.id.continue_with_facebook_button)
        continueWithFacebook.setOnClickListener(clickListener)

        // Set-up google button
        listener?.setupGoogleLogin()
        val loginWithGoogle = viewGroup.findViewById<Button>(R.id.login_in_google_button)
        loginWithGoogle.setOnClickListener(clickListener)

        // Set-up email buttons
        val continueWithEmail = viewGroup.findViewById<Button>(R.id.continue_with_email_button)
        continueWithEmail.setOnClickListener(clickListener)
        val loginButton = viewGroup.findViewById<Button>(R.id.login_button)
        loginButton.setOnClickListener(clickListener)

        // Without this call the close menu is never created and its clicks never reach this
        // fragment.
        setHasOptionsMenu(true)

        methodTrace.stop()
        return viewGroup
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the shared login state so that it does not carry over to a later instance of this
        // screen.
        loginViewModel.reset()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_close -> {
                logMessage("onOptionsItemSelected() Close clicked. Exiting login flow.", LOG_TAG, true)
                // Closing is handled as a back press; returning true consumes the item, and any
                // other item returns false.
                activity?.onBackPressed()
                return true
            }
        }

        return false
    }

    override fun onResume() {
        val methodTrace = PerformanceTracer.startTrace("WelcomeFragment:onResumeTrace")

        super.onResume()

        val supportActionBar = (activity as AppCompatActivity).supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        methodTrace.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val onViewCreatedTrace = PerformanceTracer.startTrace("WelcomeFragment:onViewCreatedTrace")

        super.onViewCreated(view, savedInstanceState)

        // Tied to the view lifecycle, so no state is delivered after the view is gone.
        loginViewModel.loginState.observe(viewLifecycleOwner) { loginState: LoginState? ->
            logLifecycleEvent("onCreate() loginState observed $loginState")

            val activity = activity
            // A state is dropped unless the fragment is attached, its view exists, the state is
            // non-null and the host is a BaseActivity.
            if (activity != null && this@WelcomeFragment.view != null && loginState != null && activity is BaseActivity) {
                val progressBar = (activity as? BaseActivity)?.progressBar
                if (progressBar != null) {
                    // A true result means the messaging prompt is skipped, so login completes
                    // right away.
                    val shouldSkipMessagingPrompt = presenter.handleLoginState(loginState, progressBar, activity.supportFragmentManager)
                    if (shouldSkipMessagingPrompt) {
                        activity.setResult(Activity.RESULT_OK)
                        presenter.finishLogin(activity)
                    }
                }
            }
        }

        // Runs on every view creation, so returning to this screen can prompt again.
        checkNotificationPermissions()

        onViewCreatedTrace.stop()
    }
}
