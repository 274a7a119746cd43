/*
 * Builds the home screen's rows from a list of feed entries. Each entry's source URL is parsed and
 * routed by host and resolved item type to a handler. When the handler supports the entry's
 * display type, the entry is kept as a row and given either a child adapter registered on the
 * shared HomeAdapter or a FeatureObserver. That adapter or observer is then fed by a LiveData
 * subscription tied to the lifecycle owner. Per-row pagination callbacks call back into the view
 * models to invalidate or refresh the row's path. After the whole batch is processed, the kept
 * entries, in input order, go to HomeAdapter.setFeedEntries. Logger2 calls on this class are
 * forwarded to a delegate.
 */
package app.home;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.zensavel.android.core.coremodel.model.feedentry.FeedEntryAttributes;
import com.zensavel.android.core.coremodel.model.feedentry.FeedEntryDisplayType;
import com.zensavel.android.core.coremodel.model.item.ItemData;
import com.zensavel.android.core.coremodel.model.item.ItemType;
import com.zensavel.android.core.coreretrofit.data.NetworkResource;

import debug.DebugLog;
import app.deeplink.ShowAdapter;
import app.network.endpoints.ApiEndpoints;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import logging2.Logger2;

import app.net.HttpUrlUtils;

import okhttp3.HttpUrl;

import app.playlist.PlaylistType;

import app.ui2.ItemTypes;

import viewmodels.FeaturedItemsViewModel;
import viewmodels.ListingViewModel;
import viewmodels.UrlVodViewModel;
import viewmodels.WatchlistViewModel;

import kotlin.collections.CollectionsKt;
import kotlin.Unit;

public final class FeedEntryObserver implements Observer, Logger2 {


    /**
     * Shared home adapter: carousel rows register their child adapters on it, feature observers
     * receive it, and it receives the final row list.
     */
    private final HomeAdapter adapter;
    private final CarouselAdapterFactory showsAdapterFactory;
    private final DetailAdapterFactory vodAdapterFactory;
    private final MarketingAdapterFactory marketingAdapterFactory;
    private final LiveShowScheduleAdapterFactory liveShowScheduleAdapterFactory;
    /**
     * Supplies the user data passed to each VOD and watchlist detail adapter, read once at the
     * moment the adapter is created.
     */
    private final AppState viewHolderAppState;
    /**
     * Every Logger2 method on this class forwards here after its own null checks.
     */
    private final Logger2 logRepoDelegate;

    public FeedEntryObserver(LifecycleOwner owner, MutableLiveData lastRefreshForced, ApiEndpoints serverConfig, FeaturedItemsViewModel urlFeaturedItemsViewModel, ListingViewModel urlItemsViewModel, UrlVodViewModel urlVODViewModel, WatchlistViewModel watchlistViewModel, WeakReference videosViewModel, WeakReference onDemandViewModel, HomeAdapter adapter, CarouselAdapterFactory showsAdapterFactory, DetailAdapterFactory vodAdapterFactory, MarketingAdapterFactory marketingAdapterFactory, LiveShowScheduleAdapterFactory liveShowScheduleAdapterFactory, AppState viewHolderAppState, Logger2 logRepoDelegate) {
        super();
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(lastRefreshForced, "lastRefreshForced");
        Intrinsics.checkNotNullParameter(serverConfig, "serverConfig");
        Intrinsics.checkNotNullParameter(urlFeaturedItemsViewModel, "urlFeaturedItemsViewModel");
        Intrinsics.checkNotNullParameter(urlItemsViewModel, "urlItemsViewModel");
        Intrinsics.checkNotNullParameter(urlVODViewModel, "urlVODViewModel");
        Intrinsics.checkNotNullParameter(watchlistViewModel, "watchlistViewModel");
        Intrinsics.checkNotNullParameter(videosViewModel, "videosViewModel");
        Intrinsics.checkNotNullParameter(onDemandViewModel, "onDemandViewModel");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(showsAdapterFactory, "showsAdapterFactory");
        Intrinsics.checkNotNullParameter(vodAdapterFactory, "vodAdapterFactory");
        Intrinsics.checkNotNullParameter(marketingAdapterFactory, "marketingAdapterFactory");
        Intrinsics.checkNotNullParameter(liveShowScheduleAdapterFactory, "liveShowScheduleAdapterFactory");
        Intrinsics.checkNotNullParameter(viewHolderAppState, "viewHolderAppState");
        Intrinsics.checkNotNullParameter(logRepoDelegate, "logRepoDelegate");
        this.owner = owner;
        this.lastRefreshForced = lastRefreshForced;
        this.serverConfig = serverConfig;
        this.urlFeaturedItemsViewModel = urlFeaturedItemsViewModel;
        this.urlItemsViewModel = urlItemsViewModel;
        this.urlVODViewModel = urlVODViewModel;
        this.watchlistViewModel = watchlistViewModel;
        this.videosViewModel = videosViewModel;
        this.onDemandViewModel = onDemandViewModel;
        this.adapter = adapter;
        this.showsAdapterFactory = showsAdapterFactory;
        this.vodAdapterFactory = vodAdapterFactory;
        this.marketingAdapterFactory = marketingAdapterFactory;
        this.liveShowScheduleAdapterFactory = liveShowScheduleAdapterFactory;
        this.viewHolderAppState = viewHolderAppState;
        this.logRepoDelegate = logRepoDelegate;
    }

    /**
     * The hosts of its SVOD and lists URLs decide which handler family a feed entry goes to.
     * Entries on any other host are logged and dropped.
     */
    private final ApiEndpoints serverConfig;
    private final FeaturedItemsViewModel urlFeaturedItemsViewModel;
    private final ListingViewModel urlItemsViewModel;
    private final UrlVodViewModel urlVODViewModel;
    private final WatchlistViewModel watchlistViewModel;
    /**
     * Held weakly and only passed through to each FeatureObserver; this class never dereferences
     * it.
     */
    private final WeakReference videosViewModel;
    private final WeakReference onDemandViewModel;
    /**
     * Lifecycle owner for every LiveData subscription made here, so all row observers are removed
     * when it is destroyed.
     */
    private final LifecycleOwner owner;

    /**
     * Read once per batch. Only a value equal to true forces a refresh, so null and false both
     * mean a normal load.
     */
    private final MutableLiveData lastRefreshForced;

    


    /**
     * Routes each entry by the host of its source URL and returns the entries the handlers
     * accepted, in input order. Example: given an SVOD-host SHOW carousel, a lists-host WATCHLIST
     * carousel, and an entry whose source fails to parse, the result holds the first two. The
     * third is dropped without any log. Entries on an unrecognised host are logged as unsupported.
     */
    private final List getFinalList2(List data) {
        boolean refreshForced;
        ArrayList<Object> list;
        list = new ArrayList<Object>();
        // Read before the loop so every entry in this batch uses the same refresh flag; later
        // changes to the LiveData are not seen until the next batch.
        refreshForced = Intrinsics.areEqual(lastRefreshForced.getValue(), true);
        for (Object item : (List<Object>) data) {

            // Each element is cast to ItemData with FeedEntryAttributes, so any other element type
            // throws ClassCastException here. OkHttp's parse returns null for a malformed URL,
            // which skips the entry.
            HttpUrl url = HttpUrl.Companion.parse(((FeedEntryAttributes) ((ItemData) item).getAttributes()).getSource());
            if (url != null) {
                // Handlers pass this encoded path plus query, not the full URL, to the view models
                // for loading and invalidation. If it is null the entry is skipped silently.
                String path = HttpUrlUtils.encodedPathAndQuery(url);
                if (path != null) {
                    String host = url.host();
                    // Hosts must match exactly. The SVOD host is checked first, so if both
                    // configured URLs shared a host, every entry would go to dispatchByType.
                    if (Intrinsics.areEqual(host, serverConfig.getSvodUrl().host())) {
                        dispatchByType((ItemData) item, path, refreshForced, list);
                        continue;
                    } else if (Intrinsics.areEqual(host, serverConfig.getListsUrl().host())) {
                        handleListsApi((ItemData) item, refreshForced, list);
                        continue;
                    }
                    Logger2.LoggerCompanion.log(
                            this,
                            "getFinalList() Unsupported source host " + ((FeedEntryAttributes) ((ItemData) item).getAttributes()).getSource(),
                            "FeedEntryObserver",
                            false,
                            4,
                            null
                    );

                }

            }

        }
        return list;
    }

    /**
     * Accepts only the FEATURE display type: the entry is kept and a FeatureObserver receives the
     * featured items loaded for its path. Any other display type is written to DebugLog, and the
     * entry is not added, so it gets no row.
     */
    private final void handleFeature(ItemData item, String path, boolean refreshForced, List list, ItemType type) {
        FeedEntryDisplayType displayType = ((FeedEntryAttributes) item.getAttributes()).getDisplayType();
        if (displayType == FeedEntryDisplayType.FEATURE) {
            list.add(item);
            LiveData data = this.urlFeaturedItemsViewModel.getFeaturedItems(path, refreshForced);
            LifecycleOwner lifecycleOwner = this.owner;
            ItemData itemData = item;
            HomeAdapter homeAdapter = adapter;
            WeakReference weakReference = videosViewModel;
            FeatureObserver featureObserver = new FeatureObserver(itemData, homeAdapter, weakReference, onDemandViewModel);
            data.observe(lifecycleOwner, featureObserver);
            return;
        }
        DebugLog.log("Unsupported display type: " + ((FeedEntryAttributes) item.getAttributes()).getDisplayType() + " for " + type);
    }

    /**
     * Lists-host entries are supported only when their type resolves to WATCHLIST. Anything else,
     * including an unresolved null type, is logged with the entry's return types joined by commas
     * and is dropped.
     */
    private final void handleListsApi(ItemData data, boolean refreshForced, List list) {
        ItemType for_mate = ItemTypes.resolveItemType((FeedEntryAttributes) data.getAttributes());
        if (for_mate == ItemType.WATCHLIST) {
            handleWatchlist2(data, refreshForced, list, for_mate);
            return;
        }
        Logger2.LoggerCompanion.log(this,
                "handleListsAPI() Unsupported return type: " + CollectionsKt.joinToString((Iterable) ((FeedEntryAttributes) data.getAttributes()).getReturnTypes(), ",", "", "", -1, "...", null),
                "FeedEntryObserver", false, 4, null
        );
    }

    /**
     * Only the CAROUSEL display type is accepted. A LiveShowAdapter is created and attached to the
     * row, then the listing items for the path are observed and each delivered list is passed to
     * updateItems. Other display types are logged and the entry is dropped.
     */
    private final void handleLiveSchedule2(ItemData data, String path, boolean refreshForced, List list, ItemType type) {
        FeedEntryDisplayType displayType = ((FeedEntryAttributes) data.getAttributes()).getDisplayType();
        if (displayType == FeedEntryDisplayType.CAROUSEL) {
            list.add(data);
            // Runs when the live-show adapter reports its end; it invalidates the captured path in
            // the listing view model through the static accessor.
            final class CarouselLoader extends Lambda implements Function0 {

                CarouselLoader() {
                    super(0);
                }

                public final void invokeRefresh() {
                    access$getUrlItemsViewModel(FeedEntryObserver.this).invalidate(path);
                }

                @Override
                public Object invoke() {
                    invokeRefresh();
                    return Unit.INSTANCE;
                }
            }
            LiveShowAdapter liveShowAdapter = liveShowScheduleAdapterFactory.createAdapter(new CarouselLoader());
            // The child adapter is attached before the observe call below, because LiveData can
            // deliver an already-held value to a new observer as soon as the owner is active.
            // Attaching first means that first delivery lands in an adapter the row already owns.
            this.adapter.setCarouselAdapter(data, liveShowAdapter);
            final class LiveScheduleCallback extends Lambda implements Function1 {
                final LiveShowAdapter adapter;

                LiveScheduleCallback(LiveShowAdapter adapter2) {
                    super(1);
                    adapter = adapter2;
                }

                public final void onItemsLoaded(List<ItemData> it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    adapter.updateItems((List) it);
                }

                @Override
                public Object invoke(Object p1) {
                    onItemsLoaded((List<ItemData>) p1);
                    return Unit.INSTANCE;
                }
            }
            // CarouselObserver drops null resources and null data, so LiveScheduleCallback only
            // receives a list, and its own null check cannot fail through this path.
            this.urlItemsViewModel.getItems(path, refreshForced).observe(this.owner, new CarouselObserver(new LiveScheduleCallback(liveShowAdapter)));
            return;
        }
        Logger2.LoggerCompanion.log(this, "handleLiveSchedule() Unsupported display type: " + ((FeedEntryAttributes) data.getAttributes()).getDisplayType() + " for " + type, "FeedEntryObserver", false, 4, null);
    }

    /**
     * Follows the same steps as the live-schedule handler, but uses a MarketingBannerAdapter
     * filled with setItems. Display types other than CAROUSEL are logged and the entry is dropped.
     */
    private final void handleMarketing2(ItemData data, String path, boolean refreshForced, List list, ItemType type) {
        Object obj = ((FeedEntryAttributes) data.getAttributes()).getDisplayType();
        if (obj == FeedEntryDisplayType.CAROUSEL) {
            list.add(data);
            final class MarketingLoader extends Lambda implements Function0 {

                MarketingLoader() {
                    super(0);
                }

                public final void invokeRefresh() {
                    access$getUrlItemsViewModel(FeedEntryObserver.this).invalidate(path);
                }

                @Override
                public Object invoke() {
                    invokeRefresh();
                    return Unit.INSTANCE;
                }
            }
            // When MarketingAdapterFactory's end-reached listener fires, this loader invalidates
            // the path in the listing view model.
            Function0 objRef2 = new MarketingLoader();
            MarketingBannerAdapter marketingAdapter = this.marketingAdapterFactory.createAdapter(objRef2);
            this.adapter.setCarouselAdapter(data, marketingAdapter);
            final class MarketingCallback extends Lambda implements Function1 {
                final MarketingBannerAdapter adapter;

                MarketingCallback(MarketingBannerAdapter adapter2) {
                    super(1);
                    adapter = adapter2;
                }

                public final void onItemsLoaded(List<ItemData> it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    adapter.setItems((List) it);
                }

                @Override
                public Object invoke(Object p1) {
                    onItemsLoaded((List<ItemData>) p1);
                    return Unit.INSTANCE;
                }
            }
            this.urlItemsViewModel.getItems(path, refreshForced).observe(this.owner, new CarouselObserver(new MarketingCallback(marketingAdapter)));
        } else {
            Logger2.LoggerCompanion.log(this, "handleMarketing() Unsupported display type: " + ((FeedEntryAttributes) data.getAttributes()).getDisplayType() + " for " + type, "FeedEntryObserver", false, 4, null);
        }
    }

    /**
     * Maps the resolved item type of an SVOD-host entry to a handler. EPISODE and BONUS_FEATURE
     * share the VOD handler, while FEATURED_ITEM, LIVE_SHOW, MARKETING_BANNER and SHOW each have
     * their own. Every other type reaches the log below, and the entry is dropped.
     */
    private final void dispatchByType(ItemData data, String path, boolean refreshForced, List list) {
        ItemType for_mate = ItemTypes.resolveItemType((FeedEntryAttributes) data.getAttributes());
        // an unresolved type falls through to the unsupported log below
        if (for_mate != null) {
            switch (for_mate) {
                case EPISODE:
                case BONUS_FEATURE:
                    handleVod2(data, path, refreshForced, list, for_mate);
                    return;
                case FEATURED_ITEM:
                    handleFeature(data, path, refreshForced, list, for_mate);
                    return;
                case LIVE_SHOW:
                    handleLiveSchedule2(data, path, refreshForced, list, for_mate);
                    return;
                case MARKETING_BANNER:
                    handleMarketing2(data, path, refreshForced, list, for_mate);
                    return;
                case SHOW:
                    handleShow2(data, path, refreshForced, list, for_mate);
                    return;
                default:
                    break;
            }
        }
        Logger2.LoggerCompanion.log(this,
                "handleSVODAPI() Unsupported return type: " + CollectionsKt.joinToString((Iterable) ((FeedEntryAttributes) data.getAttributes()).getReturnTypes(), ",", "", "", -1, "...", null),
                "FeedEntryObserver", false, 4, null);
    }

    /**
     * With FEATURE display, the entry is kept and the listing view model's items feed a
     * FeatureObserver. With CAROUSEL display, a ShowAdapter is created whose callback passes each
     * delivered list to appendShows; the other carousel handlers use setItems or updateItems
     * instead. Any other display type is logged and dropped.
     */
    private final void handleShow2(ItemData data, String path, boolean refreshForced, List list, ItemType type) {
        FeedEntryDisplayType displayType = ((FeedEntryAttributes) data.getAttributes()).getDisplayType();
        if (displayType != FeedEntryDisplayType.FEATURE) {
            if (displayType == FeedEntryDisplayType.CAROUSEL) {
                list.add(data);
                final class ShowLoader extends Lambda implements Function0 {

                    ShowLoader() {
                        super(0);
                    }

                    /**
                     * Reaching the end of the show carousel invalidates the path in the listing
                     * view model, as the live and marketing loaders do.
                     */
                    public final void invokeRefresh() {
                        access$getUrlItemsViewModel(FeedEntryObserver.this).invalidate(path);
                    }

                    @Override
                    public Object invoke() {
                        invokeRefresh();
                        return Unit.INSTANCE;
                    }
                }
                ShowAdapter showAdapter = this.showsAdapterFactory.createAdapter(new ShowLoader());
                this.adapter.setCarouselAdapter(data, showAdapter);
                final class ShowCallback extends Lambda implements Function1 {
                    final ShowAdapter adapter;

                    ShowCallback(ShowAdapter adapter2) {
                        super(1);
                        adapter = adapter2;
                    }

                    public final void onItemsLoaded(List<ItemData> it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        adapter.appendShows((List) it);
                    }

                    @Override
                    public Object invoke(Object p1) {
                        onItemsLoaded((List<ItemData>) p1);
                        return Unit.INSTANCE;
                    }
                }
                this.urlItemsViewModel.getItems(path, refreshForced).observe(this.owner, new CarouselObserver(new ShowCallback(showAdapter)));
            } else {
                Logger2.LoggerCompanion.log(this, "handleShow() Unsupported display type: " + ((FeedEntryAttributes) data.getAttributes()).getDisplayType() + " for " + type, "FeedEntryObserver", false, 4, null);
            }
        } else {
            // FEATURE entries of type SHOW are handled here rather than in handleFeature. They
            // therefore read from urlItemsViewModel, not from the featured-items view model.
            Logger2.LoggerCompanion.log(this, "handleShow() w/ FEATURE type.", "FeedEntryObserver", false, 4, null);
            list.add(data);
            this.urlItemsViewModel.getItems(path, refreshForced).observe(this.owner, new FeatureObserver(data, this.adapter, this.videosViewModel, this.onDemandViewModel));
        }
    }

    /**
     * VOD entries read from UrlVodViewModel rather than the listing view model. FEATURE display
     * goes to a FeatureObserver. CAROUSEL display gets a VodAdapter in Default playlist mode.
     * Other display types are written only to DebugLog and are dropped.
     */
    private final void handleVod2(ItemData data, String path, boolean refreshForced, List list, ItemType type) {
        FeedEntryDisplayType displayType = ((FeedEntryAttributes) data.getAttributes()).getDisplayType();
        if (displayType != FeedEntryDisplayType.FEATURE) {
            if (displayType == FeedEntryDisplayType.CAROUSEL) {
                list.add(data);
                final class VodLoader extends Lambda implements Function0 {

                    VodLoader() {
                        super(0);
                    }

                    /**
                     * Unlike the listing loaders, reaching the end here asks the VOD view model to
                     * refresh the path instead of invalidating it.
                     */
                    public final void invokeRefresh() {
                        access$getUrlVodViewModel(FeedEntryObserver.this).refreshVodItems(path);
                    }

                    @Override
                    public Object invoke() {
                        invokeRefresh();
                        return Unit.INSTANCE;
                    }
                }
                // User data is read once, when the adapter is created; this class pushes no later
                // changes from viewHolderAppState to the adapter.
                VodAdapter vodAdapter = this.vodAdapterFactory.createDetailAdapter(PlaylistType.Default, this.viewHolderAppState.getUserData(), new VodLoader());
                this.adapter.setCarouselAdapter(data, vodAdapter);
                final class VodCallback extends Lambda implements Function1 {
                    final VodAdapter adapter;

                    VodCallback(VodAdapter adapter2) {
                        super(1);
                        adapter = adapter2;
                    }

                    public final void onItemsLoaded(List<ItemData> it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        adapter.setItems((List) it);
                    }

                    @Override
                    public Object invoke(Object p1) {
                        onItemsLoaded((List<ItemData>) p1);
                        return Unit.INSTANCE;
                    }
                }
                this.urlVODViewModel.getVODItems(path, refreshForced).observe(this.owner, new CarouselObserver(new VodCallback(vodAdapter)));
            } else {
                DebugLog.log("Unsupported display type: " + ((FeedEntryAttributes) data.getAttributes()).getDisplayType() + " for " + type);
            }
        } else {
            // The entry is added before the subscription, so the row is part of this batch whether
            // or not the VOD data ever arrives.
            Logger2.LoggerCompanion.log(this, "handleVod() w/ FEATURE type.", "FeedEntryObserver", false, 4, null);
            list.add(data);
            ((LiveData) this.urlVODViewModel.getVODItems(path, refreshForced)).observe(this.owner, new FeatureObserver(data, this.adapter, this.videosViewModel, this.onDemandViewModel));
        }
    }

    /**
     * The watchlist load starts before the display type is checked, so it runs even when the entry
     * is then rejected. A CAROUSEL entry gets a VodAdapter in Watchlist playlist mode, whose end
     * callback calls refreshEpisodes. The view model's VOD item results then fill that adapter
     * through setItems. Other display types are logged and dropped.
     */
    private final void handleWatchlist2(ItemData data, boolean refreshForced, List list, ItemType type) {
        this.watchlistViewModel.getWatchlist(refreshForced);
        FeedEntryDisplayType displayType = ((FeedEntryAttributes) data.getAttributes()).getDisplayType();
        if (displayType == FeedEntryDisplayType.CAROUSEL) {
            list.add(data);
            final class WatchlistRefresher extends Lambda implements Function0 {

                WatchlistRefresher() {
                    super(0);
                }

                public final void invokeRefresh() {
                    access$getWatchlistViewModel(FeedEntryObserver.this).refreshEpisodes();
                }

                @Override
                public Object invoke() {
                    invokeRefresh();
                    return Unit.INSTANCE;
                }
            }
            PlaylistType playlistType = PlaylistType.Watchlist;
            AppState appState = this.viewHolderAppState;
            WatchlistRefresher watchlistRefresher = new WatchlistRefresher();
            VodAdapter watchlistAdapter = this.vodAdapterFactory.createDetailAdapter(playlistType, appState.getUserData(), watchlistRefresher);
            this.adapter.setCarouselAdapter(data, watchlistAdapter);
            final class WatchlistCallback extends Lambda implements Function1 {
                final VodAdapter adapter;

                WatchlistCallback(VodAdapter adapter2) {
                    super(1);
                    adapter = adapter2;
                }

                public final void onItemsLoaded(List<ItemData> it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    adapter.setItems((List) it);
                }

                @Override
                public Object invoke(Object p1) {
                    onItemsLoaded((List<ItemData>) p1);
                    return Unit.INSTANCE;
                }
            }
            // No path is involved for the lists host, so this observes the watchlist view model's
            // results directly rather than a per-path LiveData.
            this.watchlistViewModel.getVodItemResults().observe(this.owner, new CarouselObserver(new WatchlistCallback(watchlistAdapter)));
        } else {
            Logger2.LoggerCompanion.log(this, "handleWatchlist() Unsupported display type: " + ((FeedEntryAttributes) data.getAttributes()).getDisplayType() + " for " + type, "FeedEntryObserver", false, 4, null);
        }
    }

    /**
     * Handles each home-rows resource. A null resource or null data returns without touching the
     * adapter, so the rows already shown stay as they are. Otherwise the row count is logged, the
     * entries are filtered through getFinalList2, and the kept entries go to setFeedEntries.
     * Example: 6 rows in with 2 unsupported logs "Received 6 home rows", then "adding 4 rows".
     */
    public void onHomeRowsChanged(NetworkResource resource) {
        Integer integer = null;
        if ((resource != null ? (List) resource.getData() : null) != null) {
            StringBuilder sb = new StringBuilder().append("onChanged() Received ");
            List data = (List) resource.getData();
            Logger2.LoggerCompanion.log(
                    this,
                    sb.append(data != null ? Integer.valueOf(data.size()) : integer).append(" home rows").toString(),
                    "FeedEntryObserver",
                    false,
                    4,
                    null
            );
            List list;
            list = (List) resource.getData();
            if (list != null) {
                list = getFinalList2(list);
                if (list == null) list = CollectionsKt.emptyList();
            } else {
                list = CollectionsKt.emptyList();
            }
            // The processed count is written both to DebugLog and through Logger2, with the
            // onChanged() prefix only on the latter.
            DebugLog.log("After processing, adding " + list.size() + " rows");
            Logger2.LoggerCompanion.log(this, "onChanged() After processing, adding " + list.size() + " rows", "FeedEntryObserver", false, 4, null);
            this.adapter.setFeedEntries(list);


        }
    }

    /**
     * These static accessors let the local loader classes reach the view models of their enclosing
     * observer instance.
     */
    public static final ListingViewModel access$getUrlItemsViewModel(FeedEntryObserver $this) {
        return $this.urlItemsViewModel;
    }

    public static final UrlVodViewModel access$getUrlVodViewModel(FeedEntryObserver $this) {
        return $this.urlVODViewModel;
    }

    public static final WatchlistViewModel access$getWatchlistViewModel(FeedEntryObserver $this) {
        return $this.watchlistViewModel;
    }

    /**
     * Logger2 calls forward to logRepoDelegate after message and tag are null-checked, and the
     * delegate's return value is handed back to the caller.
     */
    @Override
    public Logger2 logInfo(String message, String tag, boolean addToCrashlytics) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(tag, "tag");
        return logRepoDelegate.logInfo(message, tag, addToCrashlytics);
    }

    /**
     * key and value are null-checked, but threadName is passed through unchecked.
     */
    @Override
    public void setAttribute(String key, String value, String threadName) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        logRepoDelegate.setAttribute(key, value, threadName);
    }

    @Override
    public Logger2 logWarning(String message, String tag, boolean addToCrashlytics) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(tag, "tag");
        return logRepoDelegate.logWarning(message, tag, addToCrashlytics);
    }

    /**
     * exception and tag are null-checked, while message is forwarded as given without a check.
     */
    @Override
    public void logException(Exception exception, String tag, String message, boolean addToCrashlytics) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        Intrinsics.checkNotNullParameter(tag, "tag");
        logRepoDelegate.logException(exception, tag, message, addToCrashlytics);

    }

    /**
     * This is the LiveData entry point. The value is cast to NetworkResource, so any other value
     * type throws ClassCastException before reaching onHomeRowsChanged.
     */
    @Override
    public void onChanged(Object var) {
        onHomeRowsChanged((NetworkResource) var);
    }

   


}
