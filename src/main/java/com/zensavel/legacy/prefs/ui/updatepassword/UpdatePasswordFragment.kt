/*
 * Shows a change-password screen. onViewCreated builds the view model, registers the three
 * password fields with validation tags, wires the toolbar and the forgot-password button, and
 * observes the view model's state. Pressing save validates every field, puts error text on the
 * matching layouts, and sends the update only when all checks pass. State changes come back
 * through handleUiState: success leaves the screen, failure shows an error. All view lookups go
 * through findCachedViewById, whose cache lasts from onViewCreated until onDestroyView clears it.
 */
package com.zensavel.legacy.prefs.ui.updatepassword

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.R
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import app.item.ColorRes
import app.item.IdRes
import app.item.MiscRes
import app.item.StringRes2
import app.item.StyleableRes
import app.navigation.Navigator
import app.password.UpdatePasswordState
import app.password.UpdatePasswordViewModel
import app.util2.DeviceUtils
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.login.InputValidator
import app.login.LoginInputWatcher
import com.zensavel.legacy.login.forgot.ForgotPasswordFragment
import extensions.observeLiveData
import logging2.Logger4
import org.koin.android.ext.android.inject
import startup.AppInitializer
import ui.base.BaseFragment
import view.hideKeyboard2

class UpdatePasswordFragment : BaseFragment() {

    override val logTag: String
        get() = "UpdatePasswordFragment"

    /**
     * Filled in onViewCreated and walked by setupToolbar; each LoginInputWatcher also receives
     * this same list.
     */
    private val inputFields: MutableList<EditText> = mutableListOf()
    /**
     * Maps view ids to views for findCachedViewById; it may hold only views of the current
     * hierarchy, so onDestroyView clears it.
     */
    @JvmField
    val viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Set only when the host from onAttach implements Navigator and nulled in onDestroy; while
     * null, forgot-password clicks do nothing.
     */
    private var navigator: Navigator? = null
    val accountRepository: AppInitializer by inject()
    private var viewModel: UpdatePasswordViewModel? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Navigator) {
            navigator = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(MiscRes.fragment_update_password, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        navigator = null
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // A new view model is built on every view creation from a factory given device info and
        // the injected AppInitializer.
        viewModel = UpdatePasswordViewModel.factory(
            DeviceUtils.from(v.context),
            accountRepository,
        )
            .create(UpdatePasswordViewModel::class.java)

        // inputs for validation
        inputFields.clear()
        // The list was cleared just before, so a recreated view replaces the three fields instead
        // of appending a second set.
        inputFields.add(findCachedViewById(IdRes.old_password) as TextInputEditText)
        inputFields.add(findCachedViewById(IdRes.new_password) as TextInputEditText)
        inputFields.add(findCachedViewById(IdRes.confirm_password) as TextInputEditText)

        // validation types
        (findCachedViewById(IdRes.old_password) as TextInputEditText).setTag(IdRes.validation_type, InputValidator.ValidationType.Password)
        (findCachedViewById(IdRes.new_password) as TextInputEditText).setTag(IdRes.validation_type, InputValidator.ValidationType.Password)
        (findCachedViewById(IdRes.confirm_password) as TextInputEditText).setTag(IdRes.validation_type, InputValidator.ValidationType.EqualAndNotEmpty)

        (findCachedViewById(IdRes.confirm_password) as TextInputEditText).setTag(IdRes.validation_equal_to, findCachedViewById(IdRes.new_password) as TextInputEditText)
        // Must follow the list and tag setup above, because its loop walks inputFields and casts
        // each field's validation_type tag, which fails on a field without one.
        setupToolbar(v)
        (findCachedViewById(IdRes.forgot_password) as Button).setOnClickListener {
            openForgotPassword(it)
        }
        // Observation starts only when the view model exposes a non-null state; each emitted state
        // goes to handleUiState.
        viewModel?.let { model ->
            model.state?.let { data ->
                observeLiveData(this, data, Observer<UpdatePasswordState> { uiState ->
                    handleUiState(uiState)
                })
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (findCachedViewById(IdRes.confirm_password) as TextInputEditText).hideKeyboard2()
        // The confirm field was fetched through the cache just above; clearing afterwards keeps
        // the next view from getting views of this destroyed hierarchy.
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Checks the cache first, otherwise asks getView().findViewById and stores the hit. Returns
     * null without caching when there is no view or no such id, so the casting call sites throw in
     * that case.
     */
    fun findCachedViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById<View>(id) ?: return null
            viewCache[id] = view
        }
        return view
    }

    private fun navigateBack(v: View) {
        // Does nothing when the fragment is detached, since activity is then null.
        activity?.onBackPressed()
    }

    private fun openForgotPassword(v: View) {
        navigator?.pushFragment(
            ForgotPasswordFragment.newInstance(true)
        )
    }

    /**
     * Null, Idle and Loading change nothing. Success leaves via back, and Failure shows its
     * message on the old-password layout. Example: a Failure with an empty message sets no layout
     * error and shows only the generic toast.
     */
    private fun handleUiState(state: UpdatePasswordState?) {
        when (state) {
            null -> {
            }
            is UpdatePasswordState.Idle -> {
                // do nothing
            }
            is UpdatePasswordState.Loading -> {
                // do nothing
            }
            is UpdatePasswordState.Success -> {
                activity?.onBackPressed()
            }
            is UpdatePasswordState.Failure -> {
                if (state.message.isNotEmpty()) {
                    (findCachedViewById(IdRes.old_password_layout) as TextInputLayout).error = state.message
                } else {
                    Toast.makeText(context, StringRes2.prefs_update_pass_fail, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun setupToolbar(v: View) {
        // get toolbar
        val toolbar = v.findViewById<Toolbar>(IdRes.core_toolbar)

        // inflate menu
        toolbar.inflateMenu(ColorRes.update_password)

        // get navicon
        val attr = intArrayOf(R.attr.homeAsUpIndicator)
        // getResourceId(0, 0) yields 0 when the attribute is absent, and a null activity makes
        // this null, so the !! below throws.
        val navIconResId = activity?.theme?.obtainStyledAttributes(StyleableRes.AppTheme, attr)
            ?.getResourceId(0, 0)

        // set navicon
        toolbar.setNavigationIcon(navIconResId!!)
        toolbar.setNavigationOnClickListener { view ->
            navigateBack(view)
        }

        // set title text
        toolbar.setTitle(StringRes2.prefs_update_pass_title)

        // get save menu item
        val save = toolbar.menu.findItem(IdRes.action_save)

        // set callback click
        save.setOnMenuItemClickListener { item ->
            onMenuSave(item)
        }

        // listen to input changes for setting item enable/disable and validation
        for (it in inputFields) {
            // The cast fails for any field lacking a validation_type tag; each field then gets
            // setInputText with its type and a watcher holding all fields and the save item.
            val validationType = it.getTag(IdRes.validation_type) as InputValidator.ValidationType
            InputValidator.run {
                setInputText(it, validationType)
                addTextChangedListener(it, LoginInputWatcher(it, inputFields, save))
            }
        }
    }

    /**
     * Returns true so the menu click counts as handled, whether or not validation passes.
     */
    private fun onMenuSave(item: MenuItem): Boolean {
        validateInputs()
        return true
    }

    /**
     * Each layout's error is set or cleared on every save, so earlier messages disappear once a
     * field passes. Example: old valid, new failing Password and confirm failing EqualAndNotEmpty
     * clears old's layout error, sets errors on new and confirm, and skips doUpdate.
     */
    private fun validateInputs() {
        val old = findCachedViewById(IdRes.old_password) as TextInputEditText
        val new = findCachedViewById(IdRes.new_password) as TextInputEditText
        val confirm = findCachedViewById(IdRes.confirm_password) as TextInputEditText
        val oldLayout = findCachedViewById(IdRes.old_password_layout) as TextInputLayout
        val newLayout = findCachedViewById(IdRes.new_password_layout) as TextInputLayout
        val confirmLayout = findCachedViewById(IdRes.confirm_password_layout) as TextInputLayout
        // Resets field-level errors; a server message from handleUiState lives on the old-password
        // layout and is cleared below when that check passes.
        old.error = null
        new.error = null

        // validate
        val oldSubscribe = InputValidator
            .isValid(old, InputValidator.ValidationType.Password, false)
        val newSubscribe = InputValidator
            .isValid(new, InputValidator.ValidationType.Password, false)
        val confirmSubscribe = InputValidator
            .isValid(confirm, InputValidator.ValidationType.EqualAndNotEmpty, false)

        if (!oldSubscribe) {
            oldLayout.error = getString(StringRes2.login_validate_empty_password)
        } else {
            oldLayout.error = null
        }
        if (!newSubscribe) {
            newLayout.error = getString(StringRes2.login_validate_empty_password)
        } else {
            newLayout.error = null
        }
        if (!confirmSubscribe) {
            confirmLayout.error = getString(StringRes2.login_validate_equal_password)
        } else {
            confirmLayout.error = null
        }

        // The request goes out only when all three checks pass; any failure leaves just the error
        // text.
        if (oldSubscribe && newSubscribe && confirmSubscribe) {
            doUpdate(old, new, confirm)
        }
    }

    private fun doUpdate(
        old: TextInputEditText,
        new: TextInputEditText,
        confirm: TextInputEditText
    ) {
        logMessage("doUpdate()", "UpdatePasswordFragment", true)
        // Does nothing if the view model was never created; the result arrives later through the
        // observed state rather than a return value.
        viewModel?.updatePassword(
            old.text.toString(),
            new.text.toString(),
            confirm.text.toString()
        )
    }

    companion object {
        fun newInstance(): UpdatePasswordFragment {
            Logger4.log("newInstance()", "UpdatePasswordFragment", true)
            return UpdatePasswordFragment()
        }
    }
}
