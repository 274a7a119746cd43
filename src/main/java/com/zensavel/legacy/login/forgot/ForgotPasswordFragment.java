/*
 * Runs the forgot-password screen. The user enters an email and submits it, and the view model's
 * emitted states drive the progress bar and the email field's feedback. onCreateView tracks the
 * screen and gets a ForgotPasswordViewModel from the host activity. onViewCreated then wires the
 * submit button, a watcher on the email field and the signup link, and observes the view model
 * state. Views are found through findCachedView. Its cache and the list of watched email inputs
 * are both emptied in onDestroyView. A boolean argument set by newInstance decides whether the
 * signup link is hidden.
 */
package com.zensavel.legacy.login.forgot;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import analytics2.AnalyticsProvider;

import app.base.BaseActivity;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import extensions.ObserveExtensions;

import logging.AppLogger;
import logging.Logger;

import app.login.InputValidator;
import app.login.LoginActions;
import app.login.LoginInputWatcher;

import app.item.IdRes;
import app.item.MiscRes;
import app.item.StringRes2;

import ui.base.BaseFragment;

import app.util2.DeviceUtils;

import validation.LoginValidator;
import validation.StreamSelectedListener;

public final class ForgotPasswordFragment extends BaseFragment {
    public static final Companion Companion = new Companion(null);

    /** Kotlin callers' form of Companion.newInstance. */
    public static ForgotPasswordFragment newInstance(boolean hidingSignup) {
        return Companion.newInstance(hidingSignup);
    }

    /**
     * ApiEndpoints is resolved from Koin on the first getValue only.
     */
    private final Lazy authServiceDelegate;
    /**
     * Email fields that carry a watcher. The list is filled in onViewCreated and emptied in
     * onDestroyView, so no watcher stays on a view of a destroyed hierarchy.
     */
    private final ArrayList emailInputs;
    /**
     * Set in onCreateView only while attached to an activity. Every use checks it for null first.
     */
    private ForgotPasswordViewModel viewModel;

    private final Lazy analyticsDelegate;
    /**
     * Set in onAttach only if the host implements LoginActions. While it is null, the signup link
     * does nothing.
     */
    private LoginActions listener;
    /**
     * Views keyed by their Integer id, valid only for the current view hierarchy, so the map is
     * cleared in onDestroyView.
     */
    public Map viewCache;
    private final Lazy validatorDelegate;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The flag goes into the arguments so it survives when the framework recreates the
         * fragment through the no-arg constructor.
         */
        public final ForgotPasswordFragment newInstance(boolean hidingSignup) {
            Logger.LoggerCompanion.log$default(AppLogger.INSTANCE, "newInstance()", "ForgotPasswordFragment", false, 4, null);
            ForgotPasswordFragment fragment = new ForgotPasswordFragment();
            fragment.setArguments(
                    BundleKt.bundleOf(TuplesKt.to("extra_key_hiding_signup", Boolean.valueOf(hidingSignup))));
            return fragment;
        }

        private Companion() {
        }

        // Bit 0 of mask set means hidingSignup falls back to false
        public static ForgotPasswordFragment newInstance$default(Companion companion, boolean hidingSignup, int mask, Object marker) {
            // For example, mask 1 with hidingSignup true still creates a fragment whose signup
            // link is shown.
            return companion.newInstance((mask & 1) != 0 ? false : hidingSignup);
        }
    }
    public ForgotPasswordFragment() {
        // SYNCHRONIZED makes each Koin lookup run at most once, even if first accessed from
        // several threads.
        LazyThreadSafetyMode lazymode = LazyThreadSafetyMode.SYNCHRONIZED;

        this.authServiceDelegate = LazyKt.lazy(lazymode, new AuthServiceProvider(this, null, null));
        this.emailInputs = new ArrayList();
        this.analyticsDelegate = LazyKt.lazy(lazymode, new AnalyticsServiceProvider(this, null, null));
        // The validator Lazy uses Kotlin's default mode, which is also synchronized.
        this.validatorDelegate = LazyKt.lazy(ValidatorProvider.INSTANCE);
        this.viewCache = new LinkedHashMap();
    }

    /**
     * Runs for each state the view model emits. It acts only when all of these hold: the fragment
     * is attached and has a view, the state is non-null, and the host is a BaseActivity whose
     * progress bar is present. Then the validator applies the state to the progress bar and the
     * email input layout, and clearState runs whenever handleState returns true.
     */
    private static final void onLoginStateChanged(ForgotPasswordFragment this$0, StreamSelectedListener loginState) {
        BaseFragment.logLifecycleEvent$default(this$0, "onCreate() loginState observed " + loginState, null, false, 6, null);
        FragmentActivity activity = this$0.getActivity();
        if (activity != null) {
            View view = this$0.getView();
            if (view != null) {
                // This is null if the layout lacks the id, and it is passed on to the validator as
                // is.
                TextInputLayout textInputLayout = (TextInputLayout) view.findViewById(IdRes.input_layout_email);
                if (loginState != null && (activity instanceof BaseActivity)) {
                    BaseActivity act = (BaseActivity) activity;
                    ProgressBar progressBar = act.getProgressBar();
                    if (progressBar != null) {
                        LoginValidator loginValidator = this$0.getLoginValidator();
                        FragmentManager supportFragmentManager = act.getSupportFragmentManager();
                        if (loginValidator.handleState(loginState, progressBar, supportFragmentManager, textInputLayout)) {
                            this$0.getLoginValidator().clearState(activity);
                        }
                    }
                }
            }
        }
    }

    private final LoginValidator getLoginValidator() {
        return (LoginValidator) this.validatorDelegate.getValue();
    }

    /**
     * Opens account creation through the host. Nothing happens when the host does not implement
     * LoginActions.
     */
    private static final void onSignupClicked(ForgotPasswordFragment this$0, View it) {
        LoginActions loginActions;
        loginActions = this$0.listener;
        if (loginActions != null) {
            LoginActions.DefaultArgCalls.openAccountCreate(loginActions, null, 1, null);
        }
    }

    private static final void onSubmitClicked(ForgotPasswordFragment this$0, View v) {
        InputValidator.Companion companion = InputValidator.Companion;
        EditText emailInput = (EditText) this$0.findCachedView(IdRes.input_email);
        if (!companion.validate(emailInput, InputValidator.ValidationType.Email, true)) {
            Toast.makeText(this$0.getActivity(), StringRes2.invalid_email, 0).show();
            return;
        }
        String email = StringsKt.trim(((EditText) this$0.findCachedView(IdRes.input_email)).getText().toString()).toString();
        ForgotPasswordViewModel viewModel = this$0.viewModel;
        if (viewModel != null) {
            viewModel.forgotPassword(email);
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LoginActions) {
            this.listener = (LoginActions) context;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model lives in the activity's store, so it and its state survive this
        // fragment's view being rebuilt. When detached, viewModel stays null and later steps skip
        // it. The screen is tracked each time the view is created.
        FragmentActivity activityf = getActivity();
        if (activityf != null) {
            FragmentActivity activity = activityf;
            getAnalytics().trackScreen(activity, "Forgot Password");// FORGOT PASSWORD screen
            this.viewModel = new ViewModelProvider(activity,
                    ForgotPasswordViewModel.Companion.factory(DeviceUtils.from(activity))).get(ForgotPasswordViewModel.class);
        }
        // Inflated without attaching, because the framework attaches the returned view itself.
        return inflater.inflate(MiscRes.fragment_forgot_password, container, false);
    }

    @Override
    public void onDestroy() {
        // Watchers added to the email fields in onViewCreated are removed in onDestroyView; any
        // that remain are removed here, when the fragment itself is destroyed.
        Iterator iterator = this.emailInputs.iterator();
        // onDestroyView normally runs first and empties the list, in which case this loop does
        // nothing.
        while (iterator.hasNext()) {
            EditText next = (EditText) iterator.next();
            InputValidator.Companion.removeWatcher(next);
        }
        // super runs only after the watchers are removed.
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments this is null. That is treated like false, so the signup link is shown
        // and clickable.
        Boolean hidingSignup = bundle != null ? Boolean.valueOf(bundle.getBoolean("extra_key_hiding_signup", false)) : null;
        ForgotPasswordViewModel viewModel = this.viewModel;
        // State observation is registered on each view creation. With no view model the screen
        // still builds, but submit sends nothing.
        if (viewModel != null) {
            ForgotPasswordFragment this$0 = this;
            ObserveExtensions.observe(this, viewModel.getState(), state -> onLoginStateChanged(this$0, state));
        }
        ((EditText) findCachedView(IdRes.input_email)).setTag(IdRes.input_type_tag, InputValidator.ValidationType.Email);
        // The field is tagged with its validation type before it joins emailInputs, the list that
        // the watcher loop below and the cleanup in onDestroyView walk over.
        this.emailInputs.add((EditText) findCachedView(IdRes.input_email));
        ForgotPasswordFragment this$0 = this;
        {
            ((Button) findCachedView(IdRes.button_submit)).setOnClickListener(view -> onSubmitClicked(this$0, view));
            // Each listed field gets a LoginInputWatcher that receives the field, the whole list
            // and the submit button. With the single email field, one watcher is added per view
            // creation.
            Iterator<EditText> iterator = this.emailInputs.iterator();
            while (iterator.hasNext()) {
                EditText next = iterator.next();
                EditText editText = next;
                InputValidator.Companion.addWatcher(editText, new LoginInputWatcher(editText, this.emailInputs, (Button) findCachedView(IdRes.button_submit), null, 8, null));
            }
            // INVISIBLE hides the link but keeps its space in the layout, and no click listener is
            // set.
            if (Intrinsics.areEqual(hidingSignup, Boolean.TRUE)) {
                ((TextView) findCachedView(IdRes.text_signup)).setVisibility(4);
            } else {
                // Otherwise the link stays visible and opens account creation when clicked.
                TextView textView = (TextView) findCachedView(IdRes.text_signup);
                textView.setOnClickListener(view -> onSignupClicked(this$0, view));
            }
        }
    }

    @Override
    protected String getLogTag() {
        return "ForgotPasswordFragment";
    }

    @Override
    public void onDestroyView() {
        // Watchers come off before the views are torn down, and the list is emptied, so onDestroy
        // finds nothing left for this view.
        Iterator iterator = this.emailInputs.iterator();
        while (iterator.hasNext()) {
            InputValidator.Companion.removeWatcher((EditText) iterator.next());
        }
        this.emailInputs.clear();
        super.onDestroyView();
        // The cache is cleared after super, so views of the old hierarchy are never returned after
        // the next view is created.
        clearViewCache();
    }
    public void clearViewCache() {
        this.viewCache.clear();
    }

    // Finds a view of the fragment by id and remembers it for later lookups
    public View findCachedView(int id) {
        // Example: the first call for input_email searches the view tree and stores the view it
        // finds. Later calls return the stored view without searching. A miss, or a call while
        // there is no view, returns null and stores nothing, so the next call searches again.
        Map<Integer, View> map = this.viewCache;
        View view = (View) map.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View view2 = null;
        View view3 = getView();
        if (view3 != null) {
            view2 = view3.findViewById(id);
            if (view2 != null) {
                map.put(Integer.valueOf(id), view2);
            }
        }
        return view2;
    }

    /**
     * Resolves the AnalyticsProvider from Koin on the first call; later calls return the same
     * instance.
     */
    public final AnalyticsProvider getAnalytics() {
        return (AnalyticsProvider) this.analyticsDelegate.getValue();
    }

}
