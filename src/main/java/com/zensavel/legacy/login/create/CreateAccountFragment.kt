/*
 * Runs a sign-up form that asks for username, birthday, e-mail and password, or, when built with a
 * Facebook token, only an e-mail address. newInstance puts the token in the arguments, and
 * onViewCreated reads it back to decide which fields go into requiredInputs, which get validation
 * and watchers. onViewCreated also starts observing the shared LoginViewModel. Submit runs
 * validateInputs, then either a Facebook login or a birthday age check followed by createAccount.
 * The result comes back through the loginState observer, which hands it to
 * CreateAccountCoordinator. onDestroyView removes the keyboard listener, clears validation on the
 * required fields and resets the view-model state.
 */
package com.zensavel.legacy.login.create

import performance.PerformanceTracer
import analytics2.AnalyticsProvider
import app.account.CreateAccountCoordinator
import app.base.BaseActivity
import app.item.IdRes
import app.item.MiscRes
import app.item.StringRes2
import app.login.AgeRestrictions
import app.login.InputValidator
import app.login.KeyboardLogoListener
import app.login.LoginActions
import app.login.LoginInputWatcher
import app.network.endpoints.ApiEndpoints
import app.ui.dialogs.BirthdayInputDialog
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.zensavel.legacy.login.LoginViewModel
import logging2.Logger4
import org.koin.android.ext.android.inject
import ui.base.BaseFragment
import view.hideKeyboard2
import view.inflate2
import view.showKeyboard
import java.text.DateFormat
import java.util.Date

class CreateAccountFragment : BaseFragment() {
	companion object {
		/**
		 * A null token gives the full four-field form; any non-null token gives the e-mail-only
		 * form.
		 */
		fun newInstance(fbAccessToken: String?): CreateAccountFragment {
			Logger4.log("newInstance()", "CreateAccountFragment", true)
			val fragment = CreateAccountFragment()
			fragment.arguments = bundleOf("fb_access_token" to fbAccessToken)
			return fragment
		}
	}

	private val authRepository: ApiEndpoints by inject()
	val analytics: AnalyticsProvider by inject()

	/**
	 * Filled in onViewCreated and emptied in onDestroyView, so a recreated view does not add the
	 * same fields twice. validateInputs checks membership here to skip hidden fields.
	 */
	private val requiredInputs = ArrayList<EditText>()

	/**
	 * Scoped to the activity, so its state outlives this view; that is why onDestroyView calls
	 * clearState.
	 */
	private val loginViewModel: LoginViewModel by activityViewModels()

	/**
	 * Set only when the attaching context implements LoginActions; otherwise cancel does nothing.
	 */
	private var host: LoginActions? = null
	private var facebookToken: String? = null
	/**
	 * Must be assigned in onViewCreated before onDestroyView reads it for removal.
	 */
	private lateinit var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener
	/**
	 * Created on first use, which is the first loginState emission handled by the observer.
	 */
	private val formValidator by lazy { CreateAccountCoordinator() }

	override val logTag: String
		get() = "CreateAccountFragment"

	override fun onAttach(context: Context) {
		super.onAttach(context)
		if (context is LoginActions) host = context
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val trace = PerformanceTracer.startTrace("CreateAccountFragment:onCreateViewTrace")
		val activity = activity
		if (activity != null) {
			analytics.trackScreen(activity, "Registration")
		}

		// The submit handler is given this layout and reads the field values from it rather than
		// from requireView().
		val layout = container?.inflate2(MiscRes.fragment_create_account) as ViewGroup

		layout.findViewById<Button>(IdRes.submit_button).setOnClickListener { onSubmitClick(layout, it) }
		layout.findViewById<TextView>(IdRes.cancel_button).setOnClickListener { onCancelClick(it) }

		// Checked every time the view is created, so a block that is still active shows the
		// restriction dialog before any input.
		if (AgeRestrictions.INSTANCE.isAgeBlockActive(context)) {
			AgeRestrictions.INSTANCE.showRestrictionDialog(this)
		}

		trace.stop()
		return layout
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// The view is still attached here, so the same root container that got the listener can be
		// found again.
		view?.findViewById<FrameLayout>(IdRes.root_container)?.viewTreeObserver?.removeOnGlobalLayoutListener(keyboardLayoutListener)
		requiredInputs.forEach { InputValidator.clearValidation(it) }
		requiredInputs.clear()
		loginViewModel.clearState()
	}

	override fun onResume() {
		val trace = PerformanceTracer.startTrace("CreateAccountFragment:onResumeTrace")
		super.onResume()
		(activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)

		trace.stop()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Each field stores its validation type as a view tag, which the loop below reads back.
		requireView().findViewById<EditText>(IdRes.input_username).setTag(IdRes.validation_type, InputValidator.ValidationType.Username)
		requireView().findViewById<EditText>(IdRes.input_birthday).setTag(IdRes.validation_type, InputValidator.ValidationType.NotEmpty)
		requireView().findViewById<EditText>(IdRes.input_email).setTag(IdRes.validation_type, InputValidator.ValidationType.Email)
		requireView().findViewById<EditText>(IdRes.input_password).setTag(IdRes.validation_type, InputValidator.ValidationType.Password)

		// With a Facebook token only the e-mail address is asked for
		facebookToken = arguments?.getString("fb_access_token")

		// Without a token, all four fields are required and stay visible.
		if (facebookToken == null) {
			requiredInputs.add(requireView().findViewById(IdRes.input_username) as EditText)
			requiredInputs.add(requireView().findViewById(IdRes.input_birthday) as EditText)
			requiredInputs.add(requireView().findViewById(IdRes.input_email) as EditText)
			requiredInputs.add(requireView().findViewById(IdRes.input_password) as EditText)
		} else {
			// With a token, only e-mail is required; the other three groups are hidden and ignored
			// by validateInputs.
			requiredInputs.add(requireView().findViewById(IdRes.input_email) as EditText)
			requireView().findViewById<TextInputLayout>(IdRes.username_group)?.visibility = View.GONE
			requireView().findViewById<TextInputLayout>(IdRes.birthday_group)?.visibility = View.GONE
			requireView().findViewById<TextInputLayout>(IdRes.password_group)?.visibility = View.GONE
		}

		requiredInputs.forEach {
			(it.parent.parent as ViewGroup).visibility = View.VISIBLE
			// Every field in requiredInputs got its tag above, so this cast matches the types set
			// earlier.
			val validationType = it.getTag(IdRes.validation_type) as InputValidator.ValidationType
			InputValidator.applyValidation(it, validationType)
			// The watcher gets the whole required list and the submit button, not only its own
			// field.
			InputValidator.attachWatcher(it, LoginInputWatcher(it, requiredInputs, requireView().findViewById<Button>(IdRes.submit_button)))
		}

		setupBirthdayField()

		// Registered on the root container's tree observer and removed again in onDestroyView.
		keyboardLayoutListener = KeyboardLogoListener(view.findViewById<FrameLayout>(IdRes.root_container))
		view.findViewById<FrameLayout>(IdRes.root_container)?.viewTreeObserver?.addOnGlobalLayoutListener(keyboardLayoutListener)

		// Setup LiveData
		loginViewModel.loginState.observe(viewLifecycleOwner, { loginState ->
			logLifecycleEvent("onCreate() loginState observed $loginState")

			// The observer stops early if the fragment is detached, the view is gone, the state is
			// null, or the activity is not a BaseActivity with a progress bar.
			val activity = activity ?: return@observe
			val view = this@CreateAccountFragment.view ?: return@observe
			val usernameContainer: TextInputLayout = view.findViewById(IdRes.username_group)
			val emailContainer: TextInputLayout = view.findViewById(IdRes.email_group)
			val passwordContainer: TextInputLayout = view.findViewById(IdRes.password_group)
			if (loginState == null) return@observe
			val progressBar = (activity as? BaseActivity)?.progressBar ?: return@observe
			// A true result from applyErrorState counts as success: the activity result is set to
			// OK before handing off to showUpsellOrExit.
			if (formValidator.applyErrorState(loginState, progressBar, usernameContainer, emailContainer, passwordContainer)) {
				activity.setResult(Activity.RESULT_OK)
				formValidator.showUpsellOrExit(activity)
			}
		})
	}

	private fun onSubmitClick(layout: ViewGroup, view: View) {
		val username = layout.findViewById<EditText>(IdRes.input_username).text.toString()
		val email = layout.findViewById<EditText>(IdRes.input_email).text.toString()
		val password = layout.findViewById<EditText>(IdRes.input_password).text.toString()

		// Zero means every required field passed; any other value is a string resource id, shown
		// directly as the snackbar text.
		val error = validateInputs()
		when {
			error != 0 -> {
				Snackbar.make(layout, error, Snackbar.LENGTH_SHORT).show()
			}
			// The Facebook path skips the birthday check and sends only the token and e-mail.
			facebookToken != null -> {
				loginViewModel.loginWithFacebook(true, facebookToken!!, email)
			}
			// validateBirthday shows the restriction dialog itself on failure, so the empty else
			// branch needs no action.
			validateBirthday() -> {
				loginViewModel.createAccount(username, email, password)
			}
			else -> {
			}
		}
	}

	private fun validateBirthday(): Boolean {
		val trace = PerformanceTracer.startTrace("CreateAccountFragment:validateBirthdayTrace")
		// The Date picked in the dialog is kept in the tag; the text holds only the formatted
		// display string.
		val birthday = requireView().findViewById<EditText>(IdRes.input_birthday).tag
		logLifecycleEvent("validateBirthday() birthday: $birthday")

		when {
			// A missing birthday (tag not a Date) falls through to the same blocking path as an
			// underage one.
			birthday !is Date -> {
			}
			AgeRestrictions.INSTANCE.isOldEnough(birthday) -> {
				trace.stop()
				return true
			}
			else -> {
			}
		}

		// The block is marked first, then the dialog is shown, and the method returns false.
		AgeRestrictions.INSTANCE.markAgeBlocked(context)
		AgeRestrictions.INSTANCE.showRestrictionDialog(this)

		trace.stop()
		return false
	}

	private fun onCancelClick(view: View) {
		host?.onSignupCancelled()
	}

	private fun setupBirthdayField() {
		val trace = PerformanceTracer.startTrace("CreateAccountFragment:setupBirthdayTrace")
		requireView().findViewById<EditText>(IdRes.input_birthday).onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
			onBirthdayFocusChanged(view, hasFocus)
		}
		trace.stop()
	}

	private fun onBirthdayFocusChanged(view: View, hasFocus: Boolean) {
		// Acts only when the field gains focus, not when it loses it.
		if (!hasFocus) {
			return
		}

		// The date comes from the dialog, so the soft keyboard is hidden.
		requireView().findViewById<EditText>(IdRes.input_birthday).hideKeyboard2(true)

		// Reopens the dialog at the previously chosen date; null on first use.
		val initialDate = requireView().findViewById<EditText>(IdRes.input_birthday).tag as? Date
		val dialog = BirthdayInputDialog.newInstance(initialDate) {
			if (it != null) {
				// For example, picking 5 January 2000 stores the Date in the tag and shows
				// "January 5, 2000" in a US English locale.
				requireView().findViewById<EditText>(IdRes.input_birthday).tag = it

				val formatter = DateFormat.getDateInstance(DateFormat.LONG)
				val date = formatter.format(it)
				requireView().findViewById<EditText>(IdRes.input_birthday).text = Editable.Factory.getInstance().newEditable(date)
			}

			// Focus moves to e-mail even when no date was picked, so the birthday field loses
			// focus and can reopen the dialog on the next tap.
			requireView().findViewById<EditText>(IdRes.input_email).showKeyboard(true)
			requireView().findViewById<EditText>(IdRes.input_email).requestFocus()
		}
		// With no fragment manager, as when detached, no dialog is shown.
		fragmentManager?.let { manager ->
			dialog.show(manager, BirthdayInputDialog::class.java.name)
		}
	}

	/**
	 * Checks username, then e-mail, then password, and returns the first failure. Birthday is left
	 * to validateBirthday. Fields missing from requiredInputs are skipped, so in Facebook mode a
	 * bad username is ignored.
	 */
	fun validateInputs(): Int {
		if (requiredInputs.contains(requireView().findViewById<EditText>(IdRes.input_username)) &&
				!InputValidator.isValid(requireView().findViewById(IdRes.input_username), InputValidator.ValidationType.Username)) {
			return StringRes2.error_invalid_username
		}

		if (requiredInputs.contains(requireView().findViewById<EditText>(IdRes.input_email)) &&
				!InputValidator.isValid(requireView().findViewById(IdRes.input_email), InputValidator.ValidationType.Email)) {
			return StringRes2.error_invalid_email
		}

		if (requiredInputs.contains(requireView().findViewById<EditText>(IdRes.input_password)) &&
				!InputValidator.isValid(requireView().findViewById(IdRes.input_password), InputValidator.ValidationType.Password)) {
			return StringRes2.error_invalid_password
		}

		return 0
	}
}
