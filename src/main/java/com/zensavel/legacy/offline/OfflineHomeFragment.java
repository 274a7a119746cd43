/*
 * Runs the offline screen, which closes itself once connectivity returns and offers buttons for
 * the downloads screen, the system wireless settings and the app settings. onCreateView inflates
 * the layout and wires the downloads button. onViewCreated starts observing ConnectivityMonitor's
 * connected value and wires the two settings views. onDestroyView stops observing and empties the
 * view cache. A true connectivity value runs closeOffline, which removes the observer before
 * pressing back so the screen is left once. Views are looked up through an id-keyed cache, which
 * must be cleared whenever the view hierarchy is destroyed.
 */
package com.zensavel.legacy.offline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.item.IdRes;
import app.item.MiscRes;
import app.navigation.Navigator;

import com.zensavel.legacy.prefs.ui.SettingsActivity;

import connectivity.ConnectivityMonitor;

import extensions.ObserveExtensions;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import logging2.Logger2;
import logging2.Logger4;

import navigator.OfflineNavigator;

import ui.base.BaseFragment;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.LinkedHashMap;
import java.util.Map;

public final class OfflineHomeFragment extends BaseFragment {

    public static final Factory Companion = new Factory(null);
    /**
     * Views found by findCachedView, keyed by resource id; it may hold views of the current
     * hierarchy only, which is why onDestroyView clears it.
     */
    public Map viewCache = new LinkedHashMap();
    /**
     * Built on the first getNavigator call and reused for the rest of the fragment's life.
     */
    private final Lazy navigator$delegate = LazyKt.lazy(NavigatorFactory.INSTANCE);
    private final View.OnClickListener clickListener = this::onDownloadsClicked;
    /**
     * Both listeners are kept as fields so that the exact observer instance passed to observe can
     * later be handed to removeObserver.
     */
    private final Observer<Boolean> connectivityObserver = this::onConnectivityChanged;


    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Logs the call and returns a new fragment with no arguments set.
         */
        public final OfflineHomeFragment newInstance() {
            Logger4.logger.log("newInstance()", "OfflineHomeFragment", true);
            return new OfflineHomeFragment();
        }

        private Factory() {}
    }


    @Override
    protected String getLogTag() {
        return "OfflineHomeFragment";
    }

    private final OfflineNavigator getNavigator() {
        return (OfflineNavigator)this.navigator$delegate.getValue();
    }

    private final void openAppSettings() {
        // Default-argument helper: the mask marks the arguments left at their defaults
        logLifecycleEvent(this, "openAppSettings()", "OfflineHomeFragment", false, 4, null);
        SettingsActivity.Companion companion = SettingsActivity.Companion;
        // requireActivity throws when the fragment is not attached, so settings open only while
        // attached.
        FragmentActivity activity = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        companion.launch(activity);
    }

    private final void closeOffline(Activity activity) {
        logLifecycleEvent(this, "closeOffline()", null, true, 2, null);
        // The observer is removed first, so a later true value cannot call onBackPressed a second
        // time while the screen is closing.
        ConnectivityMonitor.INSTANCE.getConnected().removeObserver(this.connectivityObserver);
        activity.onBackPressed();
    }

    private final void openNetworkSettings() {
        logLifecycleEvent(this, "openNetworkSettings()", null, true, 2, null);
        Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
        Activity activity = this.getActivity();
        // When the fragment is detached, nothing is started.
        if(activity != null)
            activity.startActivityForResult(intent, 0);
    }

    private final void onDownloadsClicked(View view) {
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            // Only the view with id IdRes.t2 reacts, and clicks from other views do nothing.
            // Navigation needs the host activity to implement Navigator; otherwise the failure is
            // only logged.
            if (view.getId() == IdRes.t2) {
                if(activity instanceof Navigator) {
                    this.getNavigator().navigateToDownloads((Navigator)activity);
                } else {
                    Logger2 logger = Logger4.logger;
                    String message = "onClick() Unable to navigate to Downloads screen due to Activity context not being a FragmentNavigator";
                    Logger2.DefaultImpls.log(logger, message, "OfflineHomeFragment", false, 4, null);
                }
            }
        }
    }

    private final void onNetworkSettingsClicked(View view) {
        this.openNetworkSettings();
    }

    private final void onAppSettingsClicked(View view) {
        this.openAppSettings();
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Returns the cached view for id, or else searches the fragment's root view and caches a hit.
     * It returns null when there is no root view yet or no view has that id. Null results are not
     * cached, so a later call searches again.
     */
    public View findCachedView(int id) {
        Map cache = this.viewCache;
        View view = (View)cache.get(id);
        if(view == null) {
            view = this.getView();
            if(view != null) {
                view = view.findViewById(id);
                if(view != null) {
                    cache.put(id, view);
                } else {
                    view = null;
                }
            } else {
                view = null;
            }
        }
        return view;
    }

    private final void onConnectivityChanged(Boolean connectivityStatus) {
        FragmentActivity activity = this.getActivity();
        if(activity != null) {
            // A null value is ignored and false is only logged; only true closes the offline
            // screen.
            if(connectivityStatus != null) {
                boolean connected = connectivityStatus;
                String message = "connectivityStatus observed -> " + connected + '.';
                logLifecycleEvent(this, message, null, true, 2, null);
                if(connected) {
                    this.closeOffline(((Activity)activity));
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself. The IdRes.t2 view must exist and be a Button, or the next line throws.
        View view = inflater.inflate(MiscRes.F, ((ViewGroup)container), false);
        ((Button)view.findViewById(IdRes.t2)).setOnClickListener(this.clickListener);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Observing stops here as well as in closeOffline, so no callback reaches a fragment
        // without a view. The cache is cleared so the next view hierarchy never gets views of the
        // destroyed one.
        ConnectivityMonitor.INSTANCE.getConnected().removeObserver(this.connectivityObserver);
        this.clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Observing starts after super.onViewCreated, once the view exists. Both lookups below go
        // through the cache and throw if either view is missing or of another type.
        ObserveExtensions.observe(this, ConnectivityMonitor.INSTANCE.getConnected(), this.connectivityObserver);
        ((TextView)this.findCachedView(IdRes.u2)).setOnClickListener(v -> onNetworkSettingsClicked(v));
        ((FrameLayout)this.findCachedView(IdRes.v2)).setOnClickListener(v -> onAppSettingsClicked(v));
    }
}
