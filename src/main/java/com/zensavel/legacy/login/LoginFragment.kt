/*
 * Runs a login form: onCreateView inflates it and wires its buttons and the keyboard Done action,
 * and onViewCreated tags the email and password fields for non-empty validation, attaches watchers
 * and a keyboard layout listener, and observes the view model's login state. Submitting reads both
 * fields and hands them to the activity-scoped LoginViewModel. Each non-null state goes through
 * LoginCoordinator, and a true result sets RESULT_OK and calls showUpsellOrExit. Taps are
 * forwarded to the host when it implements LoginActions. onDestroyView undoes the setup done in
 * onViewCreated, so the two must stay paired.
 */
package com.zensavel.legacy.login

import analytics2.AnalyticsProvider
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import app.base.BaseActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.perf.FirebasePerformance
import app.login.InputValidator
import app.login.KeyboardLogoListener
import app.login.LoginActions
import app.login.LoginCoordinator
import app.login.LoginInputWatcher
import app.network.endpoints.ApiEndpoints
import org.koin.android.ext.android.inject
import res.R
import startup.AppInitializer
import ui.base.BaseFragment
import view.hideKeyboard
import view.inflate

/**
 * Shows a login form, validates the entered credentials and submits them to [LoginViewModel].
 */
class LoginFragment : BaseFragment() {

    // Injected lazily; never resolved by this fragment.
    private val primaryServiceLazy = inject<ApiEndpoints>()
    private val secondaryServiceLazy = inject<AppInitializer>()

    val analytics: AnalyticsProvider by inject()

    /**
     * Created on first use, which happens inside the login state observer.
     */
    private val loginHelper: LoginCoordinator by lazy { LoginCoordinator() }

    /**
     * Set only in onAttach when the host context implements LoginActions; otherwise it stays null
     * and every forwarded callback is skipped.
     */
    private var loginListener: LoginActions? = null
    /**
     * activityViewModels shares one instance with the host activity, so login state outlives this
     * fragment's view.
     */
    private val viewModel: LoginViewModel by activityViewModels()

    /**
     * Filled in onViewCreated with email first, then password; onDestroyView hides the keyboard
     * from the last entry, so the order matters.
     */
    private val inputFields = ArrayList<EditText>()
    /**
     * Assigned in onViewCreated and read in onDestroyView; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener

    private fun validateInputs() {
        inputFields.forEach {
            // Each field's rule comes from the tag stored under R.id.validationType in
            // onViewCreated; an untagged field makes this cast fail.
            InputValidator.validate(it, it.getTag(R.id.validationType) as InputValidator.ValidationType)
        }
    }

    private fun submitLogin(rootView: ViewGroup) {
        // The trace covers only reading the fields and calling login, not the later result
        // delivered through loginState.
        val trace = FirebasePerformance.startTrace("LoginFragment:loginTrace")

        val emailText: String = rootView.findViewById<EditText>(R.id.emailEditText).getText().toString()
        val passwordText: String = rootView.findViewById<EditText>(R.id.input_password).getText().toString()
        viewModel.login(emailText, passwordText)

        trace.stop()
    }

    override fun onAttach(context: Context) {

        super.onAttach(context)
        if (context is LoginActions) {
            this.loginListener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {


        val trace = FirebasePerformance.startTrace("LoginFragment:onCreateViewTrace")

        activity?.let {
            analytics.trackScreen(it, "Login")
        }

        val rootView = container?.inflate(R.layout.fragment_login) as ViewGroup
        // On Done, this submits only when the login button is enabled and then consumes the event.
        // Otherwise it runs validation so errors appear and returns false, leaving the action
        // unhandled.
        rootView.findViewById<EditText>(R.id.input_password).setOnEditorActionListener { _, id, _ ->
            if (id == EditorInfo.IME_ACTION_DONE) {
                (view?.findViewById<Button>(R.id.loginAction))?.let { loginButton ->
                    if (loginButton.isEnabled) {
                        submitLogin(rootView)
                        requireView().findViewById<EditText>(R.id.input_password).hideKeyboard()
                        return@setOnEditorActionListener true
                    }
                }

                validateInputs()
            }
            return@setOnEditorActionListener false
        }

        loginListener?.onFormShown()
        rootView.findViewById<Button>(R.id.goToCreateAccount).setOnClickListener { loginListener?.onLoginClick() }
        loginListener?.onCreateAccountShown()
        rootView.findViewById<Button>(R.id.goToLogin).setOnClickListener { loginListener?.onCreateAccountClick() }

        rootView.findViewById<TextView>(R.id.login_help).setOnClickListener { loginListener?.onHelpClick() }

        rootView.findViewById<Button>(R.id.loginAction).setOnClickListener {
            submitLogin(rootView)
        }

        // The view model is told first, then the host opens the forgot password flow.
        rootView.findViewById<TextView>(R.id.forgot_password_button).setOnClickListener {
            viewModel.forgotPassword()
            loginListener?.openForgotPassword()
        }

        trace.stop()
        return rootView
    }

    override fun onDestroyView() {
        // Removes the same instance that onViewCreated added, so the view tree keeps no reference
        // to it after the view is gone.
        view?.findViewById<ConstraintLayout>(R.id.loginLayout)?.viewTreeObserver?.removeOnGlobalLayoutListener(keyboardLayoutListener)

        inputFields.last().hideKeyboard()

        // Runs before super.onDestroyView, while the fields are still attached.
        inputFields.forEach { InputValidator.reset(it) }

        super.onDestroyView()
    }

    override fun onResume() {
        val trace = FirebasePerformance.startTrace("LoginFragment:onResumeTrace")

        super.onResume()
        (activity as AppCompatActivity).let {
            // The cast requires an AppCompatActivity host. The up arrow is re-enabled on every
            // resume.
            it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        trace.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val trace = FirebasePerformance.startTrace("LoginFragment:onViewCreatedTrace")

        super.onViewCreated(view, savedInstanceState)

        // Bound to the view's lifecycle, not the fragment's, so the view model follows view
        // creation and destruction.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)

        logDebug("onCreate() Adding loginState observer")

        // Observing with viewLifecycleOwner drops this observer when the view is destroyed, so a
        // recreated view does not receive callbacks twice.
        viewModel.loginState().observe(viewLifecycleOwner) { loginState ->
            logDebug("onCreate() loginState observed $loginState")

            activity?.let { activity ->
                this@LoginFragment.view?.let { view ->
                    val usernameInputLayout: TextInputLayout =
                        view.findViewById(R.id.password_group)

                    // A state is handled only when it is non-null and the host is a BaseActivity
                    // that returns a progress bar.
                    loginState?.let { state ->
                        if (activity is BaseActivity) {
                            activity.getProgressBar()?.let { progressBar: ProgressBar ->
                                if (loginHelper.handleLoginState(
                                        loginState,
                                        progressBar,
                                        activity.supportFragmentManager,
                                        usernameInputLayout
                                    )
                                )
                                {
                                    // A true result from handleLoginState counts as success, so
                                    // the activity result becomes RESULT_OK before
                                    // showUpsellOrExit runs.
                                    activity.setResult(Activity.RESULT_OK)
                                    loginHelper.showUpsellOrExit(activity)
                                }
                            }
                        }
                    }
                }
            }
        }

        // Both fields get the NotEmpty rule; validateInputs and the setup loop below read it back
        // from this tag.
        requireView().findViewById<EditText>(R.id.emailEditText)
            .setTag(R.id.validationType, InputValidator.ValidationType.NotEmpty)
        requireView().findViewById<EditText>(R.id.input_password)
            .setTag(R.id.validationType, InputValidator.ValidationType.NotEmpty)

        // The fragment instance and this list survive onDestroyView, so clearing prevents
        // duplicate entries when the view is recreated.
        inputFields.clear()
        inputFields.add(requireView().findViewById(R.id.emailEditText))
        inputFields.add(requireView().findViewById(R.id.input_password))

        inputFields.forEach { field ->
            (field.parent.parent as ViewGroup).visibility = View.VISIBLE
            InputValidator.setup(
                field,
                (field.getTag(R.id.validationType) as InputValidator.ValidationType),
                false
            )

            // Each watcher receives its own field, the shared field list and the login button.
            InputValidator.addWatcher(
                field,
                LoginInputWatcher(
                    field,
                    inputFields,
                    requireView().findViewById<Button>(R.id.loginAction)
                )
            )
        }

        // Kept in a field so onDestroyView can remove this exact instance.
        keyboardLayoutListener =
            KeyboardLogoListener(requireView().findViewById<ConstraintLayout>(R.id.loginLayout))

        requireView().findViewById<ConstraintLayout>(R.id.loginLayout)
            ?.viewTreeObserver?.addOnGlobalLayoutListener(keyboardLayoutListener)

        trace.stop()
    }

    companion object {}

    override val logTag = "LoginFragment"
}
