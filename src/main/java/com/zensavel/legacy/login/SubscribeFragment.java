/*
 * Shows the subscription screen, where the continue button only performs a back press. The
 * constructor sets up Lazy holders for a BillingPlansViewModel and a UserViewModel, both kept in
 * the host activity's store, plus a lazily built BillingCoordinator. Nothing is resolved until
 * first use, which must come after attach because the providers call requireActivity. Once the
 * view exists, onViewCreated adds the billing view model as an observer of the view lifecycle and
 * logs each non-null user. onStart reports the screen to analytics, and Companion.newInstance
 * creates the fragment with a MessagingType in its arguments.
 */
package com.zensavel.legacy.login;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import analytics2.AnalyticsProvider;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.google.firebase.perf.metrics.Trace;
import com.zensavel.android.core.user.coreuser.data.UserData;
import com.zensavel.android.features.billing.ui.BillingPlansViewModel;

import app.extensions.ApplicationExtensionsKt;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

import extensions.ObserveExtensions;

import logging.AppLogger;

import app.login.LoginActions;

import performance.PerformanceTracer;

import app.item.IdRes;
import app.item.MiscRes;

import ui.base.BaseFragment;

import user.UserViewModel;

public final class SubscribeFragment extends BaseFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Set only when the host context implements LoginActions; otherwise it stays null.
     */
    private LoginActions listener;
    /**
     * Resolves the UserViewModel from the host activity's store on first getValue, so later calls
     * return the activity's shared instance.
     */
    private final Lazy viewModelDelegate;
    private final Lazy billingViewModelDelegate;
    private final Lazy analyticsDelegate;
    public Map viewCache;
    private final View.OnClickListener clickListener;

    public SubscribeFragment() {
        // Each Lazy runs its provider on first getValue only, so constructing the fragment before
        // it is attached is fine.
        Lazy lazy2 = LazyKt.lazy(PlansProviderFactory.INSTANCE);
        // A null extras producer makes the provider fall back to the activity's default creation
        // extras.
        Lazy lazy3 = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BillingPlansViewModel.class),
                new BillingViewModelStoreProvider(this),
                new BillingViewModelCreationExtrasProvider(null, this),
                new BillingViewModelFactoryProvider(this));
        Lazy lazy4 = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(UserViewModel.class),
                new ViewModelStoreProvider(this), new ViewModelCreationExtrasProvider(null, this), new ViewModelFactoryProvider(this));
        this.viewModelDelegate = lazy4;
        this.billingViewModelDelegate = lazy3;
        this.analyticsDelegate = lazy2;
        this.viewCache = new LinkedHashMap();
        // One listener instance for the fragment. It checks the clicked view's id, so only the
        // continue button triggers anything.
        this.clickListener = view -> onContinueClicked(SubscribeFragment.this, view);
    }

    private static final void onContinueClicked(SubscribeFragment this$0, View view) {
        // Clicks from other views are ignored, and a click while detached does nothing because
        // getActivity is null then.
        if (view.getId() == IdRes.button_continue) {
            FragmentActivity act = this$0.getActivity();
            if (act != null) {
                this$0.logMessage("button_continue.OnClicked()", "SubscribeFragment", true);
                // Continuing only pops this screen through the host activity's back handling.
                act.onBackPressed();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        FragmentActivity act = getActivity();
        // Screen tracking is skipped when the fragment has no activity.
        if (act != null) {
            Application app = act.getApplication();
            AnalyticsProvider analytics = ApplicationExtensionsKt.getAnalyticsApp(app).getAnalyticsProvider();
            analytics.trackScreen(act, "Subscription");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that is not LoginActions leaves listener unchanged.
        if (context instanceof LoginActions) {
            this.listener = (LoginActions) context;
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        Trace trace = PerformanceTracer.startTrace("SubscribeFragment:onCreateViewTrace");
        // Inflated without attaching to container, because the framework adds the returned view
        // itself.
        View v = inflater.inflate(MiscRes.fragment_subscribe, container, false);
        if (v != null) {
            Button button = (Button) v.findViewById(IdRes.button_continue);
            // A layout without the continue button still inflates, just without a click handler.
            if (button != null) {
                button.setOnClickListener(this.clickListener);
            }
            view = v;
        }
        // The trace is stopped before returning on every path.
        trace.stop();
        return view;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        Trace trace = PerformanceTracer.startTrace("SubscribeFragment:onViewCreatedTrace");
        // After super runs, getValue on the billing delegate creates or fetches the view model in
        // the activity store, so the fragment must be attached here.
        super.onViewCreated(v, savedInstanceState);
        // The plans are fetched each time this screen resumes.
        getViewLifecycleOwner().getLifecycle().addObserver((BillingPlansViewModel) billingViewModelDelegate.getValue());
        // The user stream is only observed when an activity is present, because getViewModel
        // resolves through requireActivity.
        if (getActivity() != null) {
            ObserveExtensions.observe(this, getViewModel().getUser(),
                    user -> onUserChanged(SubscribeFragment.this, user));
        }
        trace.stop();
    }

    private static final void onUserChanged(SubscribeFragment this$0, UserData user) {
        // Null users are skipped; only non-null values are logged.
        if (user != null) {
            BaseFragment.logLifecycleEvent$default(this$0, "onViewCreated() userViewModel.currentUser: " + user, null, false, 6, null);
        }
    }

    /**
     * The first call creates or fetches the UserViewModel; later calls return the same instance.
     */
    private final UserViewModel getViewModel() {
        return (UserViewModel) viewModelDelegate.getValue();
    }

    @Override
    protected String getLogTag() {
        return "SubscribeFragment";
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        // The cache is cleared after super, so views from the destroyed hierarchy are not reused.
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Kinds of subscription message. newInstance stores the chosen one in the arguments under
     * extra_key_messaging_type.
     */
    public static enum MessagingType {
        Default,
        PaidContent,
        PaidContentAdFree,
        PaidContentPiP,
        PaidContentBackground,
        PaidContentChat,
        PaidContentDownload,
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The type goes into the arguments rather than a field, so it survives when the framework
         * recreates the fragment through its no-arg constructor.
         */
        public final SubscribeFragment newInstance(MessagingType messagingType) {
            AppLogger.INSTANCE.log("newInstance() w/ messagingType: " + messagingType, "SubscribeFragment", true);
            SubscribeFragment fragment = new SubscribeFragment();
            fragment.setArguments(
                    BundleKt.bundleOf(TuplesKt.to("extra_key_messaging_type", messagingType)));
            return fragment;
        }

        private Companion() {
        }
    }
}
