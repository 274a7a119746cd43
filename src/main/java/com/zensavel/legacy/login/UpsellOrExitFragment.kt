/*
 * Decides, once the signed-in user's data is available, whether the login flow ends in an upsell
 * or simply exits. The user comes from a UserViewModel shared across the host activity, and the
 * outcome is reported through the host's LoginActions callbacks. On view creation it turns loading
 * on and registers an observer; only then does it ask the view model to load the user if none is
 * cached. The first non-null user clears loading, and its free-member flag picks the branch.
 */
package com.zensavel.legacy.login

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.login.LoginActions
import com.zensavel.android.core.user.coreuser.data.UserData
import com.zensavel.android.core.user.coreuser.data.extensions.isFreeMember
import logging.Logger
import ui.base.BaseFragment
import extensions.observeLiveData
import user.UserViewModel

class UpsellOrExitFragment : BaseFragment() {
    /**
     * Stays null when the host does not implement LoginActions, and then every callback below is
     * skipped.
     */
    private var listener: LoginActions? = null
    /**
     * Scoped to the activity, so a user already loaded by an earlier screen is reused here.
     */
    private val viewModel: UserViewModel by activityViewModels()

    companion object {
        private const val LOG_TAG = "UpsellOrExitFragment"

        fun newInstance(): UpsellOrExitFragment {
            Logger.log("newInstance()", LOG_TAG, true)
            return UpsellOrExitFragment()
        }
    }

    override val logTag: String
        get() = LOG_TAG

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is LoginActions) {
            listener = context
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.upsell_or_exit_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()

        // Assumes the host is an AppCompatActivity; any other host makes this cast throw.
        val supportActionBar = (activity as AppCompatActivity).supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        listener?.setLoading(true)

        /**
         * Now we work out, given the user's info we need to show them
         * either the upsell, or we allow them to exit the
         * login flow.
         */
        logLifecycleEvent("onViewCreated() currentUser -> ${viewModel.user.value}")

        // Null emissions are ignored, so loading stays on until a real user arrives.
        observeLiveData(viewModel.user, Observer { user: UserData? ->
            // If we have a user, we should remove the loading
            if (user != null) {
                listener?.setLoading(false)
                logLifecycleEvent("onViewCreated() user observed -> setting loading to false", showLogcat = true)
                if (user.isFreeMember) {
                    logLifecycleEvent("onViewCreated() user observed -> got non-paying user", showLogcat = true)
                    listener?.showUpsell()
                } else {
                    logLifecycleEvent("onViewCreated() user observed -> exit", showLogcat = true)
                    listener?.exitLoginFlow()
                }
            }
        })

        // The observer is registered first so that the result of this load is delivered to it.
        if (viewModel.user.value == null) {
            viewModel.loadUser()
        }
    }
}
