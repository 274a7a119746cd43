/*
 * Shows the notification list and turns taps on notifications into navigation. It supplies the
 * layout, a linear layout manager, a NotificationAdapter and the notifications LiveData from
 * NotificationsViewModel, hands each new list to the adapter, and asks the view model to refresh
 * when the list end is reached. Taps go to NotifClickForwarder, which marks the notification read
 * and then opens an episode or live stream through DeepLinkHandler, passing the fragment's
 * listeners that route choices to the UpsellCoordinator, or opens a web page. Collaborators are
 * held in lazies, and the toolbar and view cache are torn down with the view.
 */
package com.zensavel.legacy.notification;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import app.auth.extensions.AuthAppExtensionsKt;

import ui.cast.ChromecastCoordinator;

import app.container.ContainerActivity;
import app.container.WebViewContainer;

import ad.player.DeepLinkHandler;

import app.playlist.PlaylistType;

import app.feed.ItemClickListener;
import app.feed.ItemSelectionListener;

import com.zensavel.android.core.coremodel.model.item.ItemData;
import com.zensavel.android.core.corenavigation.BottomNavigationViewModel;
import com.zensavel.legacy.main.SimpleContentFragment;
import com.zensavel.legacy.models.NotificationData;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import logger.Logger2;
import logger.Logger4;

import logging.LogExtensions;

import app.network3.UriTokenKt;

import app.notifications.ui.NotificationAdapter;
import app.notifications.ui.NotificationHandler;

import ui.pagination.PaginatedAdapter;

import app.presentation.ToolbarManager;

import app.item.IdRes;
import resources.LayoutRes;
import app.item.StringRes2;

import app.resourceids.ViewIds;

import app.upsell.UpsellCoordinator;

import user.UserViewModel;

import app.util2.DeviceUtils;

import viewmodels.NotificationsViewModel;
import viewmodels.VideosViewModel;


public final class NotificationsFragment extends SimpleContentFragment<NotificationData, NotificationAdapter> {
    /**
     * Companion is the only way to reach newInstance, since Factory's constructor is private.
     */
    public static final Factory Companion = new Factory();
    /**
     * Caches views found by id in the current view hierarchy; cleared in onDestroyView so a
     * recreated view never gets views from the destroyed one.
     */
    public Map viewCache = new LinkedHashMap();
    /**
     * Kept in this fragment's own view model store, so it lasts as long as the fragment rather
     * than the activity.
     */
    private final Lazy notificationsViewModel;
    private final Lazy contentLauncher;
    /**
     * Kept in the host activity's store, so other fragments of that activity asking the activity
     * store for UserViewModel get the same instance.
     */
    private final Lazy feedViewModel;
    private final Lazy bottomNavigationViewModel;
    private final Lazy deepLinkHandler;
    private final Lazy analytics;
    private final Lazy toolbarController;
    /**
     * A fresh UpsellCoordinator per fragment instance, made on first use.
     */
    private final Lazy navigator;
    /**
     * Built from the analytics instance, so its first use also resolves analytics.
     */
    private final Lazy tracker;
    /**
     * Both listeners are handed to the click forwarder and call back into this fragment to
     * navigate; as fields, the same objects are reused each time an adapter is built.
     */
    private final ItemSelectionListener vodItemSelectedListener;
    private final ItemClickListener liveStreamSelectedListener;

    public static final class Factory {
        private Factory() {
        }

        /**
         * Logs the call and returns a new fragment with no arguments.
         */
        public final NotificationsFragment newInstance() {
            Logger4.instance.log("newInstance()", "NotificationsFragment", true);
            return new NotificationsFragment();
        }
    }

    /**
     * Receives notification taps from the adapter; each open method first marks the notification
     * read, then navigates.
     */
    public static final class NotifClickForwarder implements NotificationHandler {
        private final FragmentActivity activity;
        private final NotificationsViewModel notificationsViewModel;
        private final DeepLinkHandler deepLinkHandler;
        private final ItemSelectionListener vodItemSelectedListener;
        private final ItemClickListener liveStreamSelectedListener;

        /**
         * The activity serves for navigation, for its application context in view model calls, and
         * through DeviceUtils for reaching the auth repository.
         */
        public NotifClickForwarder(FragmentActivity activity, NotificationsViewModel notificationsViewModel, DeepLinkHandler deepLinkHandler, ItemSelectionListener vodItemSelectedListener, ItemClickListener liveStreamSelectedListener) {
            this.activity = activity;
            this.notificationsViewModel = notificationsViewModel;
            this.deepLinkHandler = deepLinkHandler;
            this.vodItemSelectedListener = vodItemSelectedListener;
            this.liveStreamSelectedListener = liveStreamSelectedListener;
        }

        @Override
        public void openComment(String notificationID, String mediaUUID, String commentID) {
            markNotificationRead(notificationID);
            DeepLinkHandler deepLinkHandler2 = this.deepLinkHandler;
            FragmentActivity fragmentActivity = this.activity;
            // Hands the comment id with the episode's media id to the deep link handler, along
            // with the VOD listener whose onItemSelected routes to the navigator.
            deepLinkHandler2.handleEpisode(fragmentActivity, mediaUUID, commentID, this.vodItemSelectedListener);
        }

        @Override
        public void openStream(String notificationID, String mediaUUID) {
            markNotificationRead(notificationID);
            FragmentActivity fragmentActivity = this.activity;
            if (fragmentActivity != null) {
                // The live-stream listener is passed along so the handler can report a selected or
                // finished stream back to the fragment.
                this.deepLinkHandler.handleLiveStream(fragmentActivity, mediaUUID, this.liveStreamSelectedListener);
            }
        }

        @Override
        public void openUrl(String notificationID, String url) {
            Logger4.instance.log("onURL() notificationID: " + notificationID + " | url: " + url, "NotifClickForwarder", true);
            markNotificationRead(notificationID);
            // The parsed URI drives the host and path checks; url itself is replaced below only
            // when an access token exists.
            Uri parse = Uri.parse(url);

            String host = parse.getHost();
            // Matches the exact domain or any subdomain; the suffix carries the leading dot, so a
            // host that only ends in the same letters without a dot before them does not match,
            // and the comparison is case-sensitive.
            if (host != null && (host.equals("videoportal.example") || StringsKt.endsWith(host, ".videoportal.example", false))) {
                String token = AuthAppExtensionsKt.asAuthApp(DeviceUtils.getApplication(this.activity)).authRepository().getAccessToken();
                // Without a token the original url is opened unchanged and no cookies are set.
                if (token != null) {
                    // Example: a portal URL whose first path segment is g gets the community
                    // cookies set on the original url, then opens as the token-bearing URI from
                    // buildAuthUri; any other portal path opens that URI with no cookies.
                    String authUrl = UriTokenKt.buildAuthUri(parse, token).toString();
                    List<String> pathSegments = parse.getPathSegments();
                    // Community pages ("/g") need the auth cookies set in the web view
                    if ("g".equals(CollectionsKt.firstOrNull(pathSegments))) {
                        setCommunityCookies2(url);
                    }
                    url = authUrl;
                }
            }
            // The web view container activity is started from the stored activity with either the
            // original url or its authenticated form.
            Context context = this.activity;

            context.startActivity(ContainerActivity.Companion.createIntent(context, new WebViewContainer(url)));
        }

        /**
         * Marks read through the same NotificationsViewModel instance the fragment observes for
         * hasUnread.
         */
        private final void markNotificationRead(String notificationID) {
            NotificationsViewModel notificationsViewModel = this.notificationsViewModel;
            Context applicationContext = this.activity.getApplicationContext();
            notificationsViewModel.markRead(applicationContext, notificationID);
        }

        /**
         * Sets two cookies for the given url, each with a Domain attribute on the parent portal
         * domain so the web view sends them to its subdomains as well; the access token is read
         * again from the auth repository.
         */
        private final void setCommunityCookies2(String url) {
            Logger2.DefaultImpls.log(Logger4.instance, "setCommunityCookies() url: " + url, "NotifClickForwarder", false, 4, null);
            CookieManager.getInstance().setCookie(url, "rt_access_token=" + AuthAppExtensionsKt.asAuthApp(DeviceUtils.getApplication(this.activity)).authRepository().getAccessToken() + " ; Domain=.videoportal.example");
            CookieManager.getInstance().setCookie(url, "community_beta=true ; Domain=.videoportal.example");
        }
    }

    /**
     * Each getter reads its Lazy, so the first call creates or resolves the object and later calls
     * return that same one.
     */
    private final UpsellCoordinator getNavigator() {
        return (UpsellCoordinator) this.navigator.getValue();
    }

    private final ChromecastCoordinator getTracker() {
        return (ChromecastCoordinator) this.tracker.getValue();
    }

    /**
     * Only wraps each collaborator in a lazy; nothing is resolved here, so the fragment can be
     * built before it is attached, while the activity-backed lazies throw if first read before
     * attach.
     */
    public NotificationsFragment() {
        // SYNCHRONIZED lets only one thread run an initializer, so concurrent first reads still
        // share a single instance.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
        this.notificationsViewModel = LazyKt.lazy(mode, new NotificationsViewModelProvider(this, null, null));
        // NONE adds no locking, so this lazy must be first read from a single thread.
        this.contentLauncher = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ContentLauncherViewModelProvider(this, null, null));
        // Store, extras and factory all come from the host activity, and the null extras producer
        // means the activity's default extras are used.
        this.feedViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(UserViewModel.class), new ActivityViewModelStoreProvider(this), new ViewModelCreationExtrasProvider(null, this), new ViewModelFactoryProvider(this));
        // Built the same way, so the bottom navigation view model is the activity's shared
        // instance.
        this.bottomNavigationViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BottomNavigationViewModel.class), new OwnerViewModelStoreProvider(this), new OwnerCreationExtrasProvider(null, this), new OwnerViewModelFactoryProvider(this));
        this.deepLinkHandler = LazyKt.lazy(mode, new DeepLinkHandlerProvider(this, null, null));
        this.analytics = LazyKt.lazy(mode, new AnalyticsProvider(this, null, null));
        this.toolbarController = LazyKt.lazy(mode, new ToolbarControllerProvider(this, null, null));
        // The single-argument lazy uses the synchronized mode.
        this.navigator = LazyKt.lazy(NavigatorProvider.INSTANCE);
        final class TrackerProvider extends Lambda implements Function0 {
            TrackerProvider() {
                super(0);
            }

            @Override
            public final ChromecastCoordinator invoke() {
                // Reading analytics here means the tracker cannot be created until Koin can supply
                // analytics.
                return new ChromecastCoordinator(NotificationsFragment.this.getAnalytics());
            }
        }
        this.tracker = LazyKt.lazy(new TrackerProvider());
        this.vodItemSelectedListener = new ItemSelectionListener() {
            @Override
            public void onItemSelected(ItemData item, String extraId, PlaylistType detailType) {
                LogExtensions.log(NotificationsFragment.this, "VODItemSelectedListener.onItemSelected() w/ item: " + item, null, false, 6, null);
                // When the fragment has no activity the selection is dropped.
                FragmentActivity activity = NotificationsFragment.this.getActivity();
                if (activity != null) {
                    NotificationsFragment fragment = NotificationsFragment.this;
                    fragment.getNavigator().onItemSelected(activity, item, extraId, detailType, fragment.getFeedViewModel(), false, IdRes.fragment_container, fragment.getContentLauncher());
                }
            }
        };
        this.liveStreamSelectedListener = new ItemClickListener() {
            @Override
            public void onStreamClick() {
                LogExtensions.log(NotificationsFragment.this, "LiveStreamSelectedListener.onLiveStreamFinished()", null, false, 6, null);
                FragmentActivity activity = NotificationsFragment.this.getActivity();
                if (activity != null) {
                    // onStreamClick routes to onLiveStreamFinished on the navigator and is dropped
                    // without an activity.
                    NotificationsFragment.this.getNavigator().onLiveStreamFinished(activity);
                }
            }

            @Override
            public void onItemClick(ItemData itemData) {
                LogExtensions.log(NotificationsFragment.this, "LiveStreamSelectedListener.onLiveStreamSelected() w/ liveStream: " + itemData, null, false, 6, null);
                FragmentActivity activity = NotificationsFragment.this.getActivity();
                if (activity != null) {
                    // onItemClick opens the selected stream, also handing over the bottom
                    // navigation view model.
                    NotificationsFragment fragment = NotificationsFragment.this;
                    // The detail type is the default one.
                    fragment.getNavigator().onLiveStreamSelected(activity, itemData, PlaylistType.Default, fragment.getFeedViewModel(), fragment.getContentLauncher(), fragment.getBottomNavigationViewModel());
                }
            }
        };
    }

    /**
     * Shows the mark-all-read bar only while the view model reports unread notifications; GONE
     * removes it from layout otherwise.
     */
    private static final void updateMarkAllReadVisibility(NotificationsFragment fragment, Boolean hasUnread) {
        View markAllRead = (ConstraintLayout) fragment.getCachedView(IdRes.mark_all_read);
        markAllRead.setVisibility(hasUnread.booleanValue() ? View.VISIBLE : View.GONE);
    }

    /**
     * Marks everything read using the application context of the view the listener was set on; the
     * clicked view is not used.
     */
    private static final void onMarkAllReadClicked(NotificationsFragment fragment, View view, View clicked) {
        NotificationsViewModel notificationsViewModel = fragment.getNotificationsViewModel();
        Context applicationContext = view.getContext().getApplicationContext();
        notificationsViewModel.markAllRead(applicationContext);
    }

    private final VideosViewModel getContentLauncher() {
        return (VideosViewModel) this.contentLauncher.getValue();
    }

    private final UserViewModel getFeedViewModel() {
        return (UserViewModel) this.feedViewModel.getValue();
    }

    private final BottomNavigationViewModel getBottomNavigationViewModel() {
        return (BottomNavigationViewModel) this.bottomNavigationViewModel.getValue();
    }

    /**
     * A vertical list, the LinearLayoutManager default.
     */
    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.fragment_notifications;
    }

    @Override
    public NotificationAdapter createAdapter() {
        // Reaching the end of the list triggers a refresh of the notifications, skipped when the
        // fragment has been detached.
        PaginatedAdapter.OnEndReachedListener onEndReachedListener = new PaginatedAdapter.OnEndReachedListener() {
            @Override
            public void onEndReached() {
                NotificationsFragment.this.log("NotificationsAdapter.onLastContentReached()", "NotificationsFragment", true);
                Context activity = NotificationsFragment.this.getActivity();
                if (activity != null) {
                    NotificationsViewModel notificationsViewModel = NotificationsFragment.this.getNotificationsViewModel();
                    Context applicationContext = activity.getApplicationContext();
                    notificationsViewModel.refresh(applicationContext);
                }
            }
        };
        // requireActivity throws if called while detached, so the adapter must be created while
        // attached.
        FragmentActivity requireActivity = requireActivity();
        NotifClickForwarder notifClickForwarder = new NotifClickForwarder(requireActivity, getNotificationsViewModel(), getDeepLinkHandler(), this.vodItemSelectedListener, this.liveStreamSelectedListener);
        return new NotificationAdapter(onEndReachedListener, notifClickForwarder);
    }

    public final analytics2.AnalyticsProvider getAnalytics() {
        return (analytics2.AnalyticsProvider) this.analytics.getValue();
    }

    public final DeepLinkHandler getDeepLinkHandler() {
        return (DeepLinkHandler) this.deepLinkHandler.getValue();
    }

    public final NotificationsViewModel getNotificationsViewModel() {
        return (NotificationsViewModel) this.notificationsViewModel.getValue();
    }

    public final ToolbarManager getToolbarController() {
        return (ToolbarManager) this.toolbarController.getValue();
    }

    /**
     * Hands the new list to the adapter unchanged.
     */
    @Override
    public void updateAdapter(NotificationAdapter adapter, List newData) {
        adapter.submitNotifications(newData);
    }

    @Override
    public void onDestroyView() {
        // The toolbar is destroyed and the cache cleared after the base teardown, so later
        // getCachedView calls look up a fresh hierarchy.
        super.onDestroyView();
        getToolbarController().destroyToolbar();
        clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only when attached: calls clearAll on the view model, then records the screen view
        // under the same name with both analytics and the ChromecastCoordinator.
        Context activity = getActivity();
        if (activity != null) {
            NotificationsViewModel notificationsViewModel = getNotificationsViewModel();
            Context applicationContext = activity.getApplicationContext();
            notificationsViewModel.clearAll(applicationContext);
            getAnalytics().trackScreen(activity, "Notifications");
            getTracker().trackScreen("Notifications");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tells the activity-shared bottom navigation view model that notifications started, on
        // every start.
        getBottomNavigationViewModel().onNotificationsStart2();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Toolbar toolbar = (Toolbar) view.findViewById(IdRes.core_toolbar);
        // The toolbar is configured with the ChromecastCoordinator, so setting it up also resolves
        // the tracker and analytics.
        ToolbarManager.setupToolbar$default(getToolbarController(), this, toolbar, false, false, getTracker(), 8, null);
        toolbar.setTitle(StringRes2.notifications);
        NotificationsFragment fragment = this;
        // Observing with the view lifecycle owner stops updates once the view is destroyed, so the
        // bar is not touched after the view is gone.
        getNotificationsViewModel().getHasUnread().observe(getViewLifecycleOwner(), hasUnread -> updateMarkAllReadVisibility(fragment, hasUnread));
        ((ConstraintLayout) getCachedView(IdRes.mark_all_read)).setOnClickListener(clicked -> onMarkAllReadClicked(fragment, view, clicked));
    }

    @Override
    public LiveData loadData(Context appContext, boolean refresh) {
        return getNotificationsViewModel().getNotifications(appContext, true);
    }

    @Override
    protected String getLogTag() {
        return "NotificationsFragment";
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Returns the cached view for id, otherwise looks it up in the current view and caches only a
     * found view; it returns null when there is no view yet or the id is absent, and misses are
     * not cached, so a later call retries.
     */
    public View getCachedView(int id) {
        View view;
        Map<Integer, View> map = this.viewCache;
        View view2 = map.get(Integer.valueOf(id));
        if (view2 == null) {
            View view3 = getView();
            if (view3 == null || (view = view3.findViewById(id)) == null) {
                return null;
            }
            map.put(Integer.valueOf(id), view);
            view2 = view;
        }
        return view2;
    }

    @Override
    public int getScreenId() {
        return ViewIds.notifications;
    }
}
