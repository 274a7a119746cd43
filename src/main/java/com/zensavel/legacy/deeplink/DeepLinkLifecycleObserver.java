/*
 * Routes incoming notifications and URIs for a FragmentActivity to a DeepLinkHandler obtained from
 * Koin, and gives that handler a callback object that opens the screens a link asks for. Each
 * openNotification or openUri call builds a new DeepLinkCallbackImpl from the navigator, the
 * optional tab listener, the activity, the lazily resolved session manager and Handler, and a weak
 * reference to the user view model. The callback posts fragment pushes and tab selection to the
 * Handler, sends show and episode lists to a UrlFilterNavigator, and passes item and live-stream
 * selection to an UpsellCoordinator. Dependencies are resolved once, on first use, through
 * synchronized lazy values.
 */
package com.zensavel.legacy.deeplink;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleObserver;

import app.browser.CustomTabsLauncher;

import com.zensavel.android.core.coremodel.model.item.ItemData;
import com.zensavel.android.core.corenavigation.BottomNavigationViewModel;
import com.zensavel.android.feature.ondemand.ui.downloads.DownloadsFragment;
import com.zensavel.legacy.models.NotificationMetadata;
import com.zensavel.legacy.watchlist.WatchlistContainerFragment;

import connectivity.ConnectivityMonitor;

import app.container.ContainerActivity;
import app.container.StoreNavigationItem;

import ad.player.DeepLinkHandler;
import ad.player.AdPlayerView;
import ad.player.NotificationRouter;

import app.user.extensions.UserAppExtensionsKt;

import app.item.IdRes;

import java.lang.ref.WeakReference;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.deeplink.UrlFilterNavigator;

import logging.AppLogger;
import logging.Logger;

import app.navigation.Navigator;
import app.navigation.TabListener;

import app.playlist.PlaylistType;

import startup.AppInitializer;

import app.upsell.UpsellCoordinator;

import user.UserViewModel;

import app.util2.DeviceUtils;
import app.util2.WeakRefs;

import viewmodels.VideosViewModel;

/**
 * Hooked into a FragmentActivity to route notifications and deep links.
 * Notifications are only routed when user data is present.
 */
public final class DeepLinkLifecycleObserver implements NotificationRouter, LifecycleObserver {
    public static final Companion Companion = new Companion(null);
    /**
     * May be null; tab requests coming from a link are then ignored (see selectTab).
     */
    private final TabListener screenWithTabs;
    /**
     * Each dependency is a lazy value whose provider queries Koin only on first access;
     * SYNCHRONIZED mode makes concurrent first accesses share one instance.
     */
    private final Lazy deepLinkHandler$delegate;
    private final Lazy dataService$delegate;
    private final Lazy sessionManager$delegate;
    private final Lazy handler$delegate;

    /**
     * Resolves nothing yet: the four providers only capture the activity, with no qualifier and no
     * parameters. A missing Koin definition therefore surfaces at the first getter call, not
     * during construction.
     */
    public DeepLinkLifecycleObserver(FragmentActivity activity, TabListener screenWithTabs) {
        super();
        this.screenWithTabs = screenWithTabs;
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
        this.deepLinkHandler$delegate = LazyKt.lazy(mode, new NavigatorProvider(activity, null, null));
        this.dataService$delegate = LazyKt.lazy(mode, new ServiceProvider(activity, null, null));
        this.sessionManager$delegate = LazyKt.lazy(mode, new SessionManagerProvider(activity, null, null));
        this.handler$delegate = LazyKt.lazy(mode, new HandlerProvider(activity, null, null));
        AppLogger.logger.log("init()", "DeepLinkLifecycleObserver", true);
    }

    /**
     * These getters force the lazy values: the first call resolves from Koin, and later calls
     * return the cached object.
     */
    public final AppInitializer getSessionManager() {
        Lazy delegate = this.sessionManager$delegate;
        return (AppInitializer) delegate.getValue();
    }

    public final DeepLinkHandler getDeepLinkHandler() {
        Lazy delegate = this.deepLinkHandler$delegate;
        return (DeepLinkHandler) delegate.getValue();
    }

    public final Handler getHandler() {
        Lazy delegate = this.handler$delegate;
        return (Handler) delegate.getValue();
    }

    @Override
    public void openNotification(FragmentActivity activity, UserViewModel userViewModel, Navigator navigator, NotificationMetadata metadata) {
        AppLogger.logger.log("launchNotification() w/ metadata: " + metadata, "DeepLinkLifecycleObserver", true);
        // When no current user is loaded, the notification is dropped after the log entry above,
        // with no routing and no callback; openUri has no such check.
        if (UserAppExtensionsKt.asUserApp(DeviceUtils.getApplication(activity)).userRepository().observeCurrentUser().getValue() != null) {
            // A fresh callback is built for every notification, so nothing from an earlier link's
            // callback carries over.
            this.getDeepLinkHandler().routeNotification(metadata, activity, navigator, new DeepLinkLifecycleObserver.DeepLinkCallbackImpl(navigator, this.screenWithTabs, activity, this.getSessionManager(), this.getHandler(), WeakRefs.weakRef(userViewModel)));
        }
    }

    @Override
    public void openUri(FragmentActivity activity, UserViewModel userViewModel, Navigator navigator, Uri uri) {
        // Writes two log entries, a fixed one and then one carrying the URI.
        Logger.LoggerCompanion.log$default(AppLogger.logger.log("launchLink()", "DeepLinkLifecycleObserver", true), "launchLink() uri: " + uri, "DeepLinkLifecycleObserver", false, 4, null);
        // Routed whether or not a user is loaded, unlike openNotification.
        this.getDeepLinkHandler().routeLink(uri, activity, navigator, new DeepLinkLifecycleObserver.DeepLinkCallbackImpl(navigator, this.screenWithTabs, activity, this.getSessionManager(), this.getHandler(), WeakRefs.weakRef(userViewModel)));
    }

    /**
     * Opens the screens requested by a deep link or notification.
     */
    public static final class DeepLinkCallbackImpl implements AdPlayerView {
        /**
         * Resolved from the activity's ViewModelStore on first use, which happens only when an
         * item or live-stream selection reaches the coordinator with a live user view model.
         */
        private final Lazy tabsViewModel$delegate;
        private final Lazy bottomNavigationViewModel$delegate;
        private final Navigator navigator;
        private final TabListener screenWithTabs;
        private final FragmentActivity activity;
        private final AppInitializer sessionManager;
        private final Handler handler;
        /**
         * Held weakly so a pending callback does not keep the user view model reachable; once it
         * is cleared, onItemClick and onItemSelected do nothing.
         */
        private final WeakReference userViewModel;
        /**
         * Both are created per callback in the constructor; the list handler wraps the same
         * navigator used for the fragment pushes.
         */
        private final UrlFilterNavigator listHandler;
        private final UpsellCoordinator itemHandler;

        public final BottomNavigationViewModel getBottomNavigationViewModel() {
            Lazy delegate = this.bottomNavigationViewModel$delegate;
            return (BottomNavigationViewModel) delegate.getValue();
        }

        public final VideosViewModel getTabsViewModel() {
            Lazy delegate = this.tabsViewModel$delegate;
            return (VideosViewModel) delegate.getValue();
        }

        /**
         * Pushes a new WatchlistContainerFragment onto the navigator. The push is queued through
         * the Handler, so it runs after this call returns, on the Handler's thread.
         */
        @Override
        public void stop() {
            AppLogger.logger.log("DeepLinkCallbackImpl.DeeplinkCallback.openWatchlist() : $", "DeepLinkLifecycleObserver", true);
            DeepLinkLifecycleObserver.DeepLinkCallbackImpl callback = this;
            this.handler.post(() -> showWatchlist(callback));
        }

        private static final void showWatchlist(DeepLinkCallbackImpl callback) {
            Navigator.DefaultImpls.pushFragment(callback.navigator, WatchlistContainerFragment.Companion.newInstance(), false, 2, null);
        }

        /**
         * Queues a push of a new DownloadsFragment; the connectivity check runs when the queued
         * task runs, not when this method is called.
         */
        @Override
        public void attachContext(Context context) {
            AppLogger.logger.log("DeepLinkCallbackImpl.DeeplinkCallback.openDownloads() ", "DeepLinkLifecycleObserver", true);
            DeepLinkLifecycleObserver.DeepLinkCallbackImpl callback = this;
            this.handler.post(() -> showDownloads(context, callback));
        }

        private static final void showDownloads(Context context, DeepLinkCallbackImpl callback) {
            // With no connection nothing is pushed and the caller is not told.
            if (ConnectivityMonitor.INSTANCE.isConnected(context)) {
                Navigator.DefaultImpls.pushFragment(callback.navigator, DownloadsFragment.Companion.newInstance(), false, 2, null);
            }
        }

        /**
         * Passes the requested tab to the tab listener, queued on the Handler like the fragment
         * pushes.
         */
        @Override
        public void setEventListener(TabListener.Tab tab) {
            AppLogger.logger.log("DeepLinkCallbackImpl.DeeplinkCallback.openTab() w/ tab: " + tab, "DeepLinkLifecycleObserver", true);
            DeepLinkLifecycleObserver.DeepLinkCallbackImpl callback = this;
            this.handler.post(() -> selectTab(callback, tab));
        }

        private static final void selectTab(DeepLinkCallbackImpl callback, TabListener.Tab tab) {
            TabListener listener = callback.screenWithTabs;
            // A null listener means this screen has no tabs to switch, so the request is dropped.
            if (listener != null) {
                listener.onTabSelected(tab);
            }

        }

        /**
         * Hands the live stream to the UpsellCoordinator together with the activity, the user view
         * model and both view models. Either view model is first resolved here if no earlier call
         * needed it.
         */
        @Override
        public void onItemClick(ItemData liveStream) {
            AppLogger.logger.log("DeepLinkCallbackImpl.DeeplinkCallback.onLiveStream() w/ liveStream: " + liveStream, "DeepLinkLifecycleObserver", true);
            UserViewModel userViewModel = (UserViewModel) this.userViewModel.get();
            if (userViewModel != null) {
                // The detail type is the default one.
                // Unlike the fragment pushes, this runs on the calling thread.
                this.itemHandler.onLiveStreamSelected(this.activity, liveStream, PlaylistType.Default, userViewModel, this.getTabsViewModel(), this.getBottomNavigationViewModel());
            }

        }

        /**
         * Passes the URL straight to the list handler's filter path on the calling thread, with no
         * Handler post.
         */
        @Override
        public void openShows(String showsUrl) {
            AppLogger.logger.log("DeepLinkCallbackImpl.DeeplinkCallback.onShowsList() w/ showsUrl: " + showsUrl, "DeepLinkLifecycleObserver", true);
            this.listHandler.onFilterSelected(showsUrl);
        }

        @Override
        public void openEpisodes(String vodUrl) {
            AppLogger.logger.log("DeepLinkCallbackImpl.DeeplinkCallback.onVODList()() w/ vodUrl: " + vodUrl, "DeepLinkLifecycleObserver", true);
            this.listHandler.onSortSelected(vodUrl);
        }

        /**
         * The list handler's own callbacks: the shows list or the episodes list of a URL.
         */
        @Override
        public void onFilterSelected(String showsUrl) {
            // Goes through openShows, so this path writes the same log entry before reaching the
            // list handler.
            openShows(showsUrl);
        }

        @Override
        public void onSortSelected(String vodUrl) {
            openEpisodes(vodUrl);
        }

        /**
         * Unlike onItemClick, passes the link's source and detail type, a false flag and the
         * DEEP_LINK id, and gives no bottom navigation view model.
         */
        @Override
        public void onItemSelected(ItemData item, String source, PlaylistType detailType) {
            AppLogger.logger.log("DeepLinkCallbackImpl.DeeplinkCallback.onItemSelected() w/ item: " + item, "DeepLinkLifecycleObserver", true)
                    .log("DeepLinkCallbackImpl.DeeplinkCallback.onItemSelected() w/ detailType: " + detailType, "DeepLinkLifecycleObserver", true);
            UserViewModel userViewModel = (UserViewModel) this.userViewModel.get();
            if (userViewModel != null) {
                // The detail type is the one the link asked for.
                this.itemHandler.onItemSelected(this.activity, item, source, detailType, userViewModel, false, IdRes.DEEP_LINK, this.getTabsViewModel());
            }

        }

        /**
         * Starts ContainerActivity with a StoreNavigationItem wrapping the URI, immediately and on
         * the calling thread rather than through the Handler.
         */
        @Override
        public void loadAdUri(Uri uri) {
            AppLogger.logger.log("DeepLinkCallbackImpl.DeeplinkCallback.openStore() w/ uri: " + uri, "DeepLinkLifecycleObserver", true);
            Intent intent = ContainerActivity.Companion.createIntent(this.activity, new StoreNavigationItem(this.activity, uri));
            this.activity.startActivity(intent);
        }

        @Override
        public void playAdUri(Uri uri) {
            AppLogger.logger.log("DeepLinkCallbackImpl.DeeplinkCallback.openUri() w/ uri: " + uri, "DeepLinkLifecycleObserver", true);

            // Opens the URI in a Custom Tab. If no activity can handle it, the
            // ActivityNotFoundException is printed and swallowed, so the caller sees no error.
            try {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                FragmentActivity activity = this.activity;
                String url = uri.toString();
                CustomTabsLauncher.launch$default(builder, activity, url, null, 4, null);
            } catch (ActivityNotFoundException exception) {
                exception.printStackTrace();
            }

        }

        /**
         * Lets the coordinator react to a finished live stream for this activity; neither the user
         * nor the view models are needed here.
         */
        @Override
        public void onStreamClick() {
            AppLogger.logger.log("DeepLinkCallbackImpl.DeeplinkCallback.onLiveStreamFinished()", "DeepLinkLifecycleObserver", true);
            this.itemHandler.onLiveStreamFinished(this.activity);
        }

        /**
         * Only the two view models are deferred; the list and item handlers are built eagerly, one
         * pair per callback.
         */
        public DeepLinkCallbackImpl(Navigator navigator, TabListener screenWithTabs, FragmentActivity activity, AppInitializer sessionManager, Handler handler, WeakReference userViewModel) {
            super();
            this.navigator = navigator;
            this.screenWithTabs = screenWithTabs;
            this.activity = activity;
            this.sessionManager = sessionManager;
            this.handler = handler;
            this.userViewModel = userViewModel;
            this.listHandler = new UrlFilterNavigator(this.navigator);
            this.itemHandler = new UpsellCoordinator();
            // The activity is passed as the ViewModelStoreOwner, so both view models are scoped to
            // the activity's store rather than to this callback.
            LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
            this.tabsViewModel$delegate = LazyKt.lazy(mode, new TabsViewModelProvider(activity, null, null));
            this.bottomNavigationViewModel$delegate = LazyKt.lazy(mode, new BottomNavigationViewModelProvider(activity, null, null));
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
