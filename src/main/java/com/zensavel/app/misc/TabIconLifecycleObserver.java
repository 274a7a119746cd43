/*
 * Switches two bottom navigation icons of an activity to reflect live-show state and unread
 * notifications. Two Koin view models are resolved lazily against the activity. On ON_START the
 * observer attaches LiveData observers once; their callbacks pick a drawable and post the change
 * to the UI thread. On each ON_RESUME it asks the schedule view model to reload live shows, and
 * the new value reaches the icon through the observer attached earlier.
 */
package com.zensavel.app.misc;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.res.DrawableIds;
import app.res.ViewIds;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;

import logging.AppLogger;
import logging.Logger;

import viewmodels.LiveShowScheduleViewModel;
import viewmodels.NotificationsViewModel;

public final class TabIconLifecycleObserver implements LifecycleObserver {

    private static final Companion Companion = new Companion(null);
    private final FragmentActivity activity;
    private final BottomNavigationView bottomNav;
    private final Lazy<LiveShowScheduleViewModel> scheduleViewModel;
    private final Lazy<NotificationsViewModel> notificationsViewModel;
    private static final String TAG = "TabIconLifecycleObserver";
    /**
     * Set on the first ON_START and never cleared, so a stop and restart of the same activity does
     * not attach a second pair of observers.
     */
    private boolean subscribed;

    public TabIconLifecycleObserver(
        FragmentActivity activity,
        BottomNavigationView bottomNav)
    {
        this.activity = activity;
        this.bottomNav = bottomNav;

        // SYNCHRONIZED makes the first getValue build each view model once, even if several
        // threads read it at the same time.
        final LazyThreadSafetyMode lazyMode = LazyThreadSafetyMode.SYNCHRONIZED;

        // Nothing is resolved here; the activity must be able to hand out its ViewModelStore by
        // the time a getter first runs.
        notificationsViewModel = LazyKt.lazy(lazyMode,
            new NotificationsViewModelProvider(this.activity, null, null));

        scheduleViewModel = LazyKt.lazy(lazyMode,
            new ScheduleViewModelProvider(this.activity, null, null));

        AppLogger.INSTANCE.log("init()", TAG, true);
    }

    /**
     * A true value selects the active live icon and false the plain one; the value is unboxed
     * before the test.
     */
    private static final void onLiveScheduleChanged(TabIconLifecycleObserver this_, Boolean isLive) {
        if (isLive) {
            this_.setNavItemIcon(ViewIds.navLive, DrawableIds.liveActiveIcon);
        } else {
            this_.setNavItemIcon(ViewIds.navLive, DrawableIds.liveIcon);
        }
    }

    /**
     * A null count leaves the icon as it was; for example 3 picks the unread icon and 0 the plain
     * one.
     */
    private static final void onNotificationCountChanged(TabIconLifecycleObserver this_, Integer count) {
        if (count != null) {
            if (count > 0) {
                this_.setNavItemIcon(ViewIds.navNotifications, DrawableIds.notificationsUnreadIcon);
            } else {
                this_.setNavItemIcon(ViewIds.navNotifications, DrawableIds.notificationsIcon);
            }
        }
    }

    /**
     * Logs the activity and its lifecycle state, then hands the change to runOnUiThread, which
     * runs it at once on the main thread or queues it from any other thread.
     */
    private final void setNavItemIcon(int itemId, int iconId) {
        AppLogger appLogger = AppLogger.INSTANCE;

        // @formatter:off
        Logger logger = appLogger.log("setNavItemIcon() w/ activity: " + activity, TAG, true);
            logger = Logger.DefaultImpls.log$default(logger, "setNavItemIcon() lifecycle.isAtLeastInitialized: " + this.activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.INITIALIZED), TAG, false, 4, null);
            logger = Logger.DefaultImpls.log$default(logger, "setNavItemIcon() lifecycle.isAtLeastCreated: " + this.activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED), TAG, false, 4, null);
            logger = Logger.DefaultImpls.log$default(logger, "setNavItemIcon() lifecycle.isAtLeastStarted: " + this.activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED), TAG, false, 4, null);
        // @formatter:on

        final TabIconLifecycleObserver this_ = this;
        final Runnable runnable = () -> applyNavItemIcon(this_, itemId, iconId);
        this_.activity.runOnUiThread(runnable);
    }

    private static final void applyNavItemIcon(TabIconLifecycleObserver this_, int itemId, int iconId) {
        // The item id must exist in the menu of bottomNav for findItem to return an item.
        this_.bottomNav.getMenu().findItem(itemId).setIcon(iconId);
    }

    /**
     * ON_START fires before ON_RESUME, so by the first resume subscribe has already created the
     * schedule view model and attached its observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void checkForUpdates() {
        AppLogger.INSTANCE.log("checkForUpdates()", TAG, true);
        getScheduleViewModel().getLiveShows(true);
    }

    /**
     * Each call adds another observer tied to the activity; subscribe calls it only on its first
     * run.
     */
    public final void observeLiveSchedule() {
        AppLogger.INSTANCE.log("initLiveScheduleViewModel()", TAG, true);
        final TabIconLifecycleObserver this_ = this;
        // Bound to the activity, so LiveData delivers values only while it is at least STARTED and
        // removes the observer when it is destroyed.
        getScheduleViewModel().getLiveShowSchedule().observe(this_.activity, isLive -> onLiveScheduleChanged(this_, isLive));
    }

    public final void observeNotifications() {
        AppLogger.INSTANCE.log("initNotificationsViewModel()", TAG, true);
        final TabIconLifecycleObserver this_ = this;
        getNotificationsViewModel().getNotificationCount().observe(this_.activity, (count) -> onNotificationCountChanged(this_, count));
    }

    /**
     * Logs the lifecycle state on every start, but attaches observers only on the first one.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void subscribe()
    {
        AppLogger appLogger = AppLogger.INSTANCE;

        // @formatter:off
        Logger logger = appLogger.log("subscribe() Lifecycle.Event.ON_START", TAG, true);
            logger = Logger.DefaultImpls.log$default(logger, "subscribe() lifecycle.isAtLeastInitialized: " + this.activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.INITIALIZED), TAG, false, 4, null);
            logger = Logger.DefaultImpls.log$default(logger, "subscribe() lifecycle.isAtLeastCreated: " + this.activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED), TAG, false, 4, null);
            logger = Logger.DefaultImpls.log$default(logger, "subscribe() lifecycle.isAtLeastStarted: " + this.activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED), TAG, false, 4, null);
        // @formatter:on

        if (!subscribed) {
            subscribed = true;
            // Observing notifications first also creates that view model first; each observer
            // receives the current value once the activity is active.
            observeNotifications();
            observeLiveSchedule();
        }
    }

    /**
     * The first call resolves the view model through Koin; later calls return the same instance.
     */
    public final LiveShowScheduleViewModel getScheduleViewModel() {
        return scheduleViewModel.getValue();
    }

    public final NotificationsViewModel getNotificationsViewModel() {
        return notificationsViewModel.getValue();
    }

    private static final class Companion {
        private Companion() { }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
