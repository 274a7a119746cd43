/*
 * Shows a paginated vertical list of VOD items loaded from a relative URL passed in the fragment
 * arguments. onCreate reads the URL, which then drives both loadData for the first load and the
 * end-of-list callback for further pages through UrlVodViewModel. createAdapter builds one
 * ItemStateStore and one AppState shared with the adapter, then subscribes to watchlist uuids,
 * played positions, ratings and user data. Each update writes into that shared state and redraws
 * the whole list. Four view models are resolved from Koin with this fragment as owner, while the
 * bottom navigation view model comes from the activity's store.
 */
package com.zensavel.legacy.content;

import performance.PerformanceTracer;

import extensions.ObserveExtensions;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.perf.metrics.Trace;
import com.zensavel.android.core.coremodel.model.item.ItemData;
import com.zensavel.android.core.coremodel.model.vod.VODAttributes;
import com.zensavel.android.core.coremodel.model.vod.VODLinks;
import com.zensavel.android.core.corenavigation.BottomNavigationViewModel;
import com.zensavel.android.core.user.coreuser.data.UserData;
import com.zensavel.legacy.ondemand.ui.SimpleOnDemandableContentFragment;

import download.DownloadStateListener;

import app.item.ui.ItemOptionsHandler;

import app.item.ItemStateStore;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import logging.AppLogger;
import logging.Logger;

import ui.pagination.PaginatedAdapter;

import app.home.AppState;

import viewmodels.PlayedPositionsViewModel;
import viewmodels.RatingsViewModel;
import viewmodels.UrlVodViewModel;
import viewmodels.WatchlistViewModel;

import app.state.StateLoading;
import app.state.VodItemListAdapter;

public final class UrlVODListFragment extends SimpleOnDemandableContentFragment<ItemData<VODAttributes, VODLinks>, VodItemListAdapter> {

    public static final Companion Companion = new Companion(null);

    /**
     * newInstance writes this key and onCreate reads it; a fragment built any other way has no
     * value here and onCreate throws.
     */
    private static final String EXTRA_KEY_REL_VOD_URL = "extra_key_rel_vod_url";

    /**
     * Assigned only in createAdapter while an activity is attached. Every reader throws an
     * uninitialized-property exception until then.
     */
    private VodItemListAdapter adapter;

    /**
     * Store, extras and factory all come from requireActivity(), so this instance lives in the
     * activity's ViewModelStore rather than the fragment's.
     */
    private final Lazy bottomNavViewModel;

    /**
     * These four delegates resolve through Koin with this fragment as owner, so their view models
     * live in the fragment's ViewModelStore. Each one is created on its first getValue().
     */
    private final Lazy favoritesViewModel$delegate;

    private final Lazy linksViewModel$delegate;

    private final Lazy listViewModel$delegate;

    private final Lazy vodViewModel$delegate;

    /**
     * Set once in onCreate from the arguments; getVodUrl throws if it is read earlier.
     */
    public String vodUrl;

    public static final class Companion {

        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * For example, newInstance("path") stores "path" under EXTRA_KEY_REL_VOD_URL. onCreate
         * later copies that value into vodUrl; a null argument fails the check here instead.
         */
        public final UrlVODListFragment newInstance(String vodUrl) {
            Intrinsics.checkNotNullParameter(vodUrl, "vodUrl");
            AppLogger.INSTANCE.log("newInstance()", "UrlVODListFragment", true);
            UrlVODListFragment urlVODListFragment = new UrlVODListFragment();
            urlVODListFragment.setArguments(BundleKt.bundleOf(TuplesKt.to(UrlVODListFragment.EXTRA_KEY_REL_VOD_URL, vodUrl)));
            return urlVODListFragment;
        }
    }

    public UrlVODListFragment() {
        // SYNCHRONIZED makes each view model resolve once even if first read from several threads.
        // Building the lazies touches neither Koin nor the activity, which the fragment lacks
        // until it is attached.
        LazyThreadSafetyMode lazies = LazyThreadSafetyMode.SYNCHRONIZED;
        this.vodViewModel$delegate = LazyKt.lazy(lazies, new VodViewModelProvider(this, null, null));
        this.listViewModel$delegate = LazyKt.lazy(lazies, new ListViewModelProvider(this, null, null));
        this.favoritesViewModel$delegate = LazyKt.lazy(lazies, new FavoritesViewModelProvider(this, null, null));
        this.linksViewModel$delegate = LazyKt.lazy(lazies, new LinksViewModelProvider(this, null, null));
        // Evaluated on first access through getBottomNavViewModel. Reading it before attachment
        // throws inside requireActivity().
        this.bottomNavViewModel = FragmentViewModelLazyKt.createViewModelLazy(
            this,
            Reflection.getOrCreateKotlinClass(BottomNavigationViewModel.class),
            new ViewModelStoreProvider(this),
            new CreationExtrasProvider(null, this),
            new ViewModelFactoryProvider(this)
        );
    }

    /**
     * An empty list is applied too, so the store drops the uuids it held before. This runs only
     * after createAdapter() has assigned the adapter.
     */
    private static final void applyListUpdate(ItemStateStore metadataManager, final UrlVODListFragment this$0, List uuids) {
        Intrinsics.checkNotNullParameter(metadataManager, "$metadataManager");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(uuids, "it");
        // The store is updated before the redraw, so rows rebound by notifyDataSetChanged see the
        // new uuids.
        metadataManager.setWatchlistedUuids(uuids);
        VodItemListAdapter vodItemListAdapter = this$0.adapter;
        if (vodItemListAdapter == null) {
            // This call throws, so the null assignment after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            vodItemListAdapter = null;
        }
        vodItemListAdapter.notifyDataSetChanged();
    }

    private static final void applyFavoritesUpdate(ItemStateStore metadataManager, final UrlVODListFragment this$0, Map positions) {
        Intrinsics.checkNotNullParameter(metadataManager, "$metadataManager");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(positions, "it");
        // An empty map is skipped, so positions already in the store stay and no redraw happens.
        // Watchlist uuids, by contrast, are replaced even with an empty list.
        if (positions.isEmpty()) {
            return;
        }
        metadataManager.setPlaybackPositions(positions);
        VodItemListAdapter vodItemListAdapter = this$0.adapter;
        if (vodItemListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            vodItemListAdapter = null;
        }
        vodItemListAdapter.notifyDataSetChanged();
    }

    private static final void applyLinksUpdate(ItemStateStore metadataManager, final UrlVODListFragment this$0, Map ratings) {
        Intrinsics.checkNotNullParameter(metadataManager, "$metadataManager");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(ratings, "it");
        // Same rule as played positions: an empty ratings map leaves earlier ratings and the list
        // untouched.
        if (ratings.isEmpty()) {
            return;
        }
        metadataManager.setRatings(ratings);
        VodItemListAdapter vodItemListAdapter = this$0.adapter;
        if (vodItemListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            vodItemListAdapter = null;
        }
        vodItemListAdapter.notifyDataSetChanged();
    }

    private static final void applyUserUpdate(AppState appState, final UrlVODListFragment this$0, UserData userData) {
        Intrinsics.checkNotNullParameter(appState, "$appState");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // userData is not null-checked here, so a null from the user LiveData is stored in
        // AppState as it is, and the list is still redrawn.
        appState.setUserData(userData);
        VodItemListAdapter vodItemListAdapter = this$0.adapter;
        if (vodItemListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            vodItemListAdapter = null;
        }
        vodItemListAdapter.notifyDataSetChanged();
    }

    @Override
    public VodItemListAdapter createAdapter() {
        final FragmentActivity activity = getActivity();
        // With no activity, nothing is built or subscribed. The method then returns an adapter
        // from an earlier call, or throws if there was none.
        if (activity != null) {
            // This store and AppState are shared by the adapter and by all four observers below;
            // each observer changes them and then redraws the adapter.
            final ItemStateStore itemStateStore = new ItemStateStore();
            final AppState appState = new AppState(null, 1, null);
            VodItemListAdapter vodItemListAdapter = new VodItemListAdapter(
                new PaginatedAdapter.OnEndReachedListener() {
                    @Override
                    public void onEndReached() {
                        // Requests more items for the same URL when the list reaches its end.
                        UrlVODListFragment.this.getVodViewModel().refreshVodItems(UrlVODListFragment.this.getVodUrl());
                    }
                },
                getItemSelectedListener(),
                itemStateStore,
                appState,
                new ItemOptionsHandler(activity),
                getItemListener(),
                StateLoading.INSTANCE
            );
            // Assigned before the observers subscribe, because observe() may deliver a held value
            // right away and every handler reads this field.
            this.adapter = vodItemListAdapter;
            final UrlVODListFragment urlVODListFragment = this;
            // Bound to the view lifecycle, so these observers stop with the view, and a call for a
            // new view adds a fresh set. getViewLifecycleOwner() throws if no view exists yet.
            getListViewModel().getItemUuids().observe(getViewLifecycleOwner(), list -> applyListUpdate(itemStateStore, urlVODListFragment, list));
            getFavoritesViewModel().getPlayedPositions().observe(getViewLifecycleOwner(), map -> applyFavoritesUpdate(itemStateStore, urlVODListFragment, (Map) map));
            getLinksViewModel().getRatings().observe(getViewLifecycleOwner(), map -> applyLinksUpdate(itemStateStore, urlVODListFragment, (Map) map));
            ObserveExtensions.observe(this, getDownloadViewModel().getUser(), (Observer<UserData>) userData -> applyUserUpdate(appState, urlVODListFragment, userData));
        }
        VodItemListAdapter vodItemListAdapter2 = this.adapter;
        if (vodItemListAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            return null;
        }
        return vodItemListAdapter2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String string = null;
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                string = arguments.getString(EXTRA_KEY_REL_VOD_URL);
            }
        }
        // A missing arguments bundle and a missing key end the same way: this exception is thrown
        // during creation.
        if (string == null) {
            throw new IllegalArgumentException("No vod url found. Did you create this with newInstance(vodUrl)?");
        }
        setVodUrl(string);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Items held by the view model are cleared with the view, so getAdapterList no longer
        // hands back the old list. The view cache is emptied as well, so it holds no detached
        // views.
        getVodViewModel().clearVodItems();
        clearViewCache();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Called on every start, including returns from the back stack, not only the first one.
        getBottomNavViewModel().onShowListStart();
    }

    @Override
    public LiveData loadData(Context appContext, boolean refresh) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        // The refresh flag is passed through unchanged. appContext is only null-checked and is
        // otherwise unused.
        return getVodViewModel().getVODItems(getVodUrl(), refresh);
    }

    public final void setVodUrl(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.vodUrl = str;
    }

    @Override
    public void updateAdapter(VodItemListAdapter adapter, List newData) {
        Trace traceStartTrace = PerformanceTracer.startTrace("UrlVODListFragment:updateAdapterTrace");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(newData, "newData");
        // mask 4: the third argument takes its default value
        Logger.DefaultImpls.log$default(AppLogger.INSTANCE, "updateAdapter() w/ newData size: " + newData.size(), "UrlVODListFragment", false, 4, null);
        // Items are saved in the view model before the adapter gets them, so getAdapterList
        // returns the same list the adapter now shows.
        getVodViewModel().setVodItems(newData);
        adapter.updateItems(newData);
        // Runs after every adapter update, including ones for later pages.
        getOnDemandViewModel().loadVideos();
        traceStartTrace.stop();
    }

    private final BottomNavigationViewModel getBottomNavViewModel() {
        return (BottomNavigationViewModel) this.bottomNavViewModel.getValue();
    }

    public final PlayedPositionsViewModel getFavoritesViewModel() {
        return (PlayedPositionsViewModel) this.favoritesViewModel$delegate.getValue();
    }

    public final RatingsViewModel getLinksViewModel() {
        return (RatingsViewModel) this.linksViewModel$delegate.getValue();
    }

    private final WatchlistViewModel getListViewModel() {
        return (WatchlistViewModel) this.listViewModel$delegate.getValue();
    }

    public final UrlVodViewModel getVodViewModel() {
        return (UrlVodViewModel) this.vodViewModel$delegate.getValue();
    }

    public final String getVodUrl() {
        // vodUrl is public and can still be null before onCreate; this getter then throws instead
        // of returning null.
        String str = this.vodUrl;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("vodUrl");
        return null;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Vertical list using the fragment's current context.
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected List<ItemData<?, ?>> getAdapterList() {
        // Returns whatever the view model currently holds, which may be null before any items are
        // set.
        return (List) getVodViewModel().getVodItems().getValue();
    }

    @Override
    protected DownloadStateListener getDownloadStateStore() {
        // The adapter also serves as the download state listener, so this throws the same way as
        // other adapter reads before createAdapter has run.
        VodItemListAdapter vodItemListAdapter = this.adapter;
        if (vodItemListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            return null;
        }
        return vodItemListAdapter;
    }

    @Override
    protected String getLogTag() {
        return "UrlVODListFragment";
    }

    // Views already looked up by id, kept until the view is destroyed
    public Map viewCache = new LinkedHashMap();

    public void clearViewCache() {
        this.viewCache.clear();
    }

    public View findCachedView(int id) {
        // Keys are boxed ints. A view that is not found is not cached, so later calls search the
        // hierarchy again until the view appears.
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View view2 = getView();
            // Null when the fragment has no view.
            view = view2 != null ? view2.findViewById(id) : null;
            if (view != null) {
                this.viewCache.put(id, view);
            }
        }
        return view;
    }
}
