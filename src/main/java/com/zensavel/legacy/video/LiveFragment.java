/*
 * Shows a list of live streams with a live show schedule adapter that holds at most one show, and
 * starts playback when a stream is tapped. Its collaborators come from lazy properties: Koin
 * lookups, view models kept in the host activity's store, one view model kept in the fragment's
 * own store, and two plain lazies. The schedule adapter is built in onCreateView, handed to the
 * list adapter in createAdapter, and cleared in onDestroyView, so createAdapter has to run between
 * those two calls. loadData feeds the list from LiveStreamViewModel, while onViewCreated observes
 * LiveShowScheduleViewModel and pushes the first show into the schedule adapter.
 */
package com.zensavel.legacy.video;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.perf.metrics.Trace;
import com.zensavel.android.core.coremodel.model.item.ItemData;
import com.zensavel.android.core.coremodel.model.livestream.LiveStreamAttributes;
import com.zensavel.android.core.coremodel.model.livestream.LiveStreamLinks;
import com.zensavel.android.core.corenavigation.BottomNavigationViewModel;
import com.zensavel.android.core.coreretrofit.data.NetworkResource;
import com.zensavel.legacy.main.SimpleContentFragment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import analytics2.AnalyticsProvider;
import ui.cast.ChromecastCoordinator;
import app.feed.LiveStreamAdapter;
import app.feed.ItemClickListener;
import app.home.LiveShowAdapter;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import log.LogExtensions;
import logging.Logger4;
import ui.pagination.PaginatedAdapter;
import performance.PerformanceTracer;
import preferences.Preferences;
import app.presentation.ScrollToTopTarget;
import app.presentation.ToolbarManager;
import app.item.IdRes;
import app.item.MiscRes;
import app.upsell.UpsellCoordinator;
import app.playlist.PlaylistType;
import user.UserViewModel;
import viewmodels.LiveShowScheduleViewModel;
import viewmodels.LiveStreamViewModel;
import viewmodels.VideosViewModel;

public final class LiveFragment extends SimpleContentFragment<ItemData<LiveStreamAttributes, LiveStreamLinks>, LiveStreamAdapter> implements ScrollToTopTarget {

    /**
     * This is the single Factory instance. Its newInstance logs the call and returns a new
     * fragment.
     */
    public static final Factory Companion = new Factory(null);

    /**
     * Caches views found by _$_findCachedViewById, keyed by view id. It is cleared in
     * onDestroyView so no view from a destroyed hierarchy is handed out again.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();


    /**
     * Each SYNCHRONIZED lazy runs its initializer at most once, even when it is first read from
     * several threads.
     */
    private final Lazy toolbarHelper$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ToolbarHelperLazy(this, null, null));
    private final Lazy preferences$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new PreferencesLazy(this, null, null));
    private final Lazy videoViewModel$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ContentViewModelLazy(this, null, null));
    private final Lazy streamViewModel$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new StreamViewModelLazy(this, null, null));
    /**
     * NONE does no locking, so two threads reading this for the first time at once could each run
     * the initializer.
     */
    private final Lazy playerViewModel$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ScopedViewModelLazy(this, null, null));
    private final Lazy analytics$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new AnalyticsLazy(this, null, null));

    /**
     * These three view models use the activity's store, factory and extras, so they are shared
     * with the host activity. The extras providers get a null producer, so they use the activity's
     * default extras.
     */
    private final Lazy contentViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(UserViewModel.class), new UserViewModelStoreProvider(this), new UserCreationExtrasProvider(null, this), new UserViewModelFactoryProvider(this));
    private final Lazy videoFeatureViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(VideoFeatureViewModel.class), new VideoViewModelStoreProvider(this), new VideoCreationExtrasProvider(null, this), new VideoViewModelFactoryProvider(this));
    private final Lazy bottomNavViewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BottomNavigationViewModel.class), new BottomNavViewModelStoreProvider(this), new BottomNavCreationExtrasProvider(null, this), new BottomNavViewModelFactoryProvider(this));

    /**
     * Uses the default synchronized lazy. The shared initializer creates one UpsellCoordinator the
     * first time this is read.
     */
    private final Lazy playerHelper = LazyKt.lazy(PlayerHelperInitializer.INSTANCE);

    /**
     * Reading this also forces the analytics lookup, because its initializer calls getAnalytics.
     */
    private final Lazy playbackTracker$delegate = LazyKt.lazy(new PlaybackTrackerInitializer());

    /**
     * Set in onCreateView and nulled in onDestroyView. Outside the view's life it is null, and
     * both createAdapter and the live show handler check for that.
     */
    private LiveShowAdapter scheduleAdapter;

    /**
     * Receives taps from the list adapter. Each path skips the player call when the fragment has
     * no activity.
     */
    private final ItemClickListener liveStreamListener = new ItemClickListener() {
        @Override
        public void onStreamClick() {
            LogExtensions.logLifecycleEvent$default(LiveFragment.this, "LiveStreamSelectedListener.onLiveStreamFinished()", null, true, 2, null);
            FragmentActivity activity = LiveFragment.this.getActivity();
            // A null activity means the fragment is detached, so nothing is asked of the player
            // helper.
            if (activity != null) {
                LiveFragment.playerHelperOf(LiveFragment.this).onLiveStreamFinished(activity);
            }
        }

        @Override
        public void onItemClick(ItemData liveStream) {
            Intrinsics.checkNotNullParameter(liveStream, "liveStream");
            LogExtensions.logLifecycleEvent$default(LiveFragment.this, "LiveStreamSelectedListener.onLiveStreamSelected()", null, true, 2, null);
            LogExtensions.logLifecycleEvent$default(LiveFragment.this, "LiveStreamSelectedListener.onLiveStreamSelected() w/ liveStream: " + liveStream, null, false, 6, null);
            LogExtensions.logLifecycleEvent$default(LiveFragment.this, "LiveStreamSelectedListener.onLiveStreamSelected() calling videoFeatureViewModel.updateContent()", null, false, 6, null);
            // The view model is updated before the activity check, so the selected stream is
            // recorded even when playback cannot start.
            LiveFragment.videoFeatureViewModelOf(LiveFragment.this).updateContent(liveStream);
            FragmentActivity activity = LiveFragment.this.getActivity();
            if (activity != null) {
                LiveFragment fragment = LiveFragment.this;
                // The third argument is the coordinator's default playlist type.
                LiveFragment.playerHelperOf(fragment).onLiveStreamSelected(activity, liveStream, PlaylistType.Default, LiveFragment.contentViewModelOf(fragment), LiveFragment.playerViewModelOf(fragment), LiveFragment.bottomNavigationViewModelOf(fragment));
            }
        }
    };

    /** Builds the playback tracker lazily from the analytics provider. */
    private final class PlaybackTrackerInitializer extends Lambda implements Function0 {
        PlaybackTrackerInitializer() {
            super(0);
        }

        @Override
        public final ChromecastCoordinator invoke() {
            // As an inner class it reaches analytics through the enclosing fragment, and it does
            // so only when the tracker is first read.
            return new ChromecastCoordinator(LiveFragment.this.getAnalytics());
        }
    }

    public final ToolbarManager getToolbarHelper() {
        return (ToolbarManager) this.toolbarHelper$delegate.getValue();
    }

    private final Preferences getPreferences() {
        return (Preferences) this.preferences$delegate.getValue();
    }

    public final LiveStreamViewModel getVideoViewModel() {
        return (LiveStreamViewModel) this.videoViewModel$delegate.getValue();
    }

    public final LiveShowScheduleViewModel getStreamViewModel() {
        return (LiveShowScheduleViewModel) this.streamViewModel$delegate.getValue();
    }

    private final VideosViewModel getPlayerViewModel() {
        return (VideosViewModel) this.playerViewModel$delegate.getValue();
    }

    public final AnalyticsProvider getAnalytics() {
        return (AnalyticsProvider) this.analytics$delegate.getValue();
    }

    /**
     * These static accessors let the anonymous listener and the local handler class reach the
     * fragment's private getters and field.
     */
    public static final BottomNavigationViewModel bottomNavigationViewModelOf(LiveFragment liveFragment) {
        return liveFragment.getBottomNavigationViewModel();
    }

    public static final LiveShowAdapter scheduleAdapterOf(LiveFragment liveFragment) {
        return liveFragment.scheduleAdapter;
    }

    public static final UpsellCoordinator playerHelperOf(LiveFragment liveFragment) {
        return liveFragment.getPlayerHelper();
    }

    public static final UserViewModel contentViewModelOf(LiveFragment liveFragment) {
        return liveFragment.getContentViewModel();
    }

    public static final VideoFeatureViewModel videoFeatureViewModelOf(LiveFragment liveFragment) {
        return liveFragment.getVideoFeatureViewModel();
    }

    public static final VideosViewModel playerViewModelOf(LiveFragment liveFragment) {
        return liveFragment.getPlayerViewModel();
    }

    private final BottomNavigationViewModel getBottomNavigationViewModel() {
        return (BottomNavigationViewModel) this.bottomNavViewModel$delegate.getValue();
    }

    private final ChromecastCoordinator getPlaybackTracker() {
        return (ChromecastCoordinator) this.playbackTracker$delegate.getValue();
    }

    private final void checkPreferences() {
        LogExtensions.logLifecycleEvent$default(this, "checkPreferences()", null, true, 2, null);
        // Both stored keys are removed on every start. The contains checks mean a missing key
        // causes no remove call.
        if (getPreferences().contains("key_live_video_playing")) {
            getPreferences().remove("key_live_video_playing");
        }
        if (getPreferences().contains("key_livedata_stream")) {
            getPreferences().remove("key_livedata_stream");
        }
    }

    private final UpsellCoordinator getPlayerHelper() {
        return (UpsellCoordinator) this.playerHelper.getValue();
    }

    private final UserViewModel getContentViewModel() {
        return (UserViewModel) this.contentViewModel$delegate.getValue();
    }

    private final VideoFeatureViewModel getVideoFeatureViewModel() {
        return (VideoFeatureViewModel) this.videoFeatureViewModel$delegate.getValue();
    }

    @Override // com.zensavel.legacy.main.SimpleContentFragment
    public int getLayoutId() {
        return MiscRes.live_layout;
    }

    @Override // com.zensavel.legacy.main.SimpleContentFragment
    public LiveStreamAdapter createAdapter() {
        // The trace is stopped on both exits, including just before the throw, so it never stays
        // open.
        Trace startTrace = PerformanceTracer.startTrace("LiveFragment:onCreateAdapterTrace");
        // Enforces the call order: the schedule adapter must already be built by onCreateView and
        // not yet cleared by onDestroyView.
        if (this.scheduleAdapter == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Attempting to call createAdapter() while scheduleAdapter is null");
            startTrace.stop();
            throw illegalStateException;
        }
        // Reaching the end of the list calls refresh on the live stream view model.
        PaginatedAdapter.OnEndReachedListener onEndReachedListener = new PaginatedAdapter.OnEndReachedListener() {
            @Override
            public void onEndReached() {
                LiveFragment.this.getVideoViewModel().refresh();
            }
        };
        LiveShowAdapter scheduleAdapter = this.scheduleAdapter;
        Intrinsics.checkNotNull(scheduleAdapter);
        ItemClickListener listener = this.liveStreamListener;
        LiveStreamAdapter liveStreamAdapter = new LiveStreamAdapter(onEndReachedListener, scheduleAdapter, listener);
        startTrace.stop();
        return liveStreamAdapter;
    }

    @Override
    public void updateAdapter(LiveStreamAdapter adapter, List<? extends ItemData<LiveStreamAttributes, LiveStreamLinks>> newData) {
        Trace startTrace = PerformanceTracer.startTrace("LiveFragment:updateAdapterTrace");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(newData, "newData");
        // Each call replaces the stream list with the new data. The schedule adapter is updated
        // separately by the live show observer.
        adapter.setStreams(newData);
        startTrace.stop();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // A new schedule adapter is built on every view creation, before super.onCreateView, so
        // any adapter creation during that call already finds it. Its end-reached and item
        // callbacks do nothing.
        this.scheduleAdapter = new LiveShowAdapter(new NoOpAdapterCallback(), NoOpItemHandler.INSTANCE);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The toolbar is torn down after super. The adapter reference and the view cache are then
        // dropped so they do not outlive the view.
        getToolbarHelper().destroyToolbar();
        this.scheduleAdapter = null;
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The screen is tracked as Live on every resume, but only while an activity is
            // present.
            getAnalytics().trackScreen(activity, "Live");
        }
    }

    @Override
    public void onStart() {
        Trace startTrace = PerformanceTracer.startTrace("LiveFragment:onStartTrace");
        super.onStart();
        // On every start this tells the shared navigation model the stream is closed and this root
        // screen started. It then asks for live streams with force refresh set to true.
        getBottomNavigationViewModel().onStreamClosed2();
        getBottomNavigationViewModel().onRootStart();
        getVideoViewModel().getLiveStreams(true);
        checkPreferences();
        startTrace.stop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Trace startTrace = PerformanceTracer.startTrace("LiveFragment:onViewCreatedTrace");
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The layout must contain this toolbar id, because a missing view fails the not-null
        // check.
        View findViewById = view.findViewById(IdRes.core_toolbar);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.core_toolbar)");
        // Reading the playback tracker here resolves analytics the first time this runs.
        getToolbarHelper().setupToolbar(this, (Toolbar) findViewById, true, false, getPlaybackTracker());
        // Asks for live shows without forcing a refresh. Observing with the view lifecycle owner
        // stops delivery once the view is destroyed.
        LiveData liveShows = getStreamViewModel().getLiveShows(false);
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();

        // Feeds the first live show of each result into the schedule adapter.
        final class LiveShowsHandler extends Lambda implements Function1 {
            LiveShowsHandler() {
                super(1);
            }

            /**
             * A null resource, null data or a cleared schedule adapter each skip the update.
             * Otherwise only the first show is kept: three shows become a one-item list, and an
             * empty list stays empty.
             */
            public final void handleResource(NetworkResource networkResource) {
                if (networkResource != null) {
                    List list = (List) networkResource.getData();
                    if (list != null) {
                        LiveShowAdapter scheduleAdapter = LiveFragment.scheduleAdapterOf(LiveFragment.this);
                        if (scheduleAdapter != null) {
                            scheduleAdapter.updateItems(CollectionsKt.take((Iterable) list, 1));
                        }
                    }
                }
            }

            @Override
            public Object invoke(Object obj) {
                handleResource((NetworkResource) obj);
                return Unit.INSTANCE;
            }
        }
        LiveShowsHandler handler = new LiveShowsHandler();
        liveShows.observe(viewLifecycleOwner, new FunctionObserver(handler));
        startTrace.stop();
    }

    @Override
    public LiveData loadData(Context appContext, boolean forceRefresh) {
        Trace startTrace = PerformanceTracer.startTrace("LiveFragment:getDataTrace");
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        // A forced refresh also asks for live shows and discards the returned LiveData. A normal
        // load leaves the schedule untouched.
        if (forceRefresh) {
            getStreamViewModel().getLiveShows(forceRefresh);
        }
        // The live stream LiveData is returned to the caller as the list's data source, after the
        // trace stops.
        LiveData liveStreams = getVideoViewModel().getLiveStreams(forceRefresh);
        startTrace.stop();
        return liveStreams;
    }

    @Override
    protected String getLogTag() {
        return "LiveFragment";
    }

    @Override
    public void scrollToTop(Activity activity) {
        ScrollToTopTarget.ScrollToTopDefaults.scrollRecyclerToTop(this, activity);
    }

    public void _$_clearFindViewByIdCache() {
        viewCache.clear();
    }

    // Looks a view up by id, caching every view that is found.
    public View _$_findCachedViewById(int viewId) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(viewId);
        // On a cache miss this searches the current root view. With no root, or an id not in the
        // hierarchy, it returns null and caches nothing, so a later call searches again.
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(viewId);
                if (view != null) {
                    viewCache.put(viewId, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * Every call logs the event and returns a new fragment with no arguments set.
         */
        public final LiveFragment newInstance() {
            Logger4.INSTANCE.logMessage("newInstance()", "LiveFragment", true);
            return new LiveFragment();
        }

        public /* synthetic */ Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
