/*
 * Hosts a filterable, sortable content list whose query lives in a relative URL passed in the
 * arguments. newInstance bundles the URL, a channel-scoped flag and an item type, and onCreateView
 * picks the layout from the flag. onViewCreated stores the URL, sets up the toolbar and observes
 * channel and genre lists when not channel-scoped, then calls setFilteredFragment, which redraws
 * the filter and sort bars and swaps in a VOD or show list built from relativeUrl. A dialog choice
 * runs FilterOptionCallback or SortOptionCallback, which rewrite relativeUrl through the static
 * setters and rebuild the list the same way.
 */
package com.zensavel.legacy.content;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.os.BundleKt;
import androidx.lifecycle.Observer;

import extensions.ObserveExtensions;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.TuplesKt;
import kotlin.Unit;

import app.filter.AllOption;
import app.filter.FilterDialogFactory;
import app.filter.FilterOption;
import app.filter.OrderDescSort;
import app.filter.SortOption;
import app.filter.SortOptions;

import analytics2.AnalyticsProvider;

import app.item.IdRes;
import app.item.MiscRes;
import res.StringRes;

import app.presentation.ToolbarManager;

import com.zensavel.android.core.coremodel.model.item.ItemType;
import com.zensavel.android.core.coremodel.model.item.extensions.ItemDataExtensionsKt;
import com.zensavel.android.core.coreretrofit.data.NetworkResource;
import com.zensavel.legacy.main.SimpleContentFragment;

import logging.AppLogger;
import logging.Logger;

import ui.base.BaseFragment;
import ui.cast.ChromecastCoordinator;

import view.ViewGroupExtensionsKt;

import viewmodels.ChannelViewModel;
import viewmodels.GenresViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import okhttp3.HttpUrl;

public final class UrlFilterFragment extends BaseFragment {
    public static final Factory Companion = new Factory(null);
    /**
     * ChannelObserver and GenreObserver fill channelList and genreList in place, and
     * FilterOption.fromUrl and the filter dialog read them. The same list objects must therefore
     * stay shared.
     */
    private final List channelList;

    private final Lazy channelsViewModel$delegate;

    private final Lazy filterState$delegate;
    private final List genreList;

    private final Lazy genresViewModel$delegate;
    private final Lazy toolbarController$delegate;
    /**
     * Maps a view id to the view found for it. It is emptied in onDestroyView so that no view from
     * a destroyed hierarchy is returned.
     */
    public Map viewCache;

    /**
     * Holds the user's last filter choice. It is null until a dialog selection, and while it is
     * null the label is derived from the URL.
     */
    private FilterOption selectedFilter;

    private SortOption selectedSort;

    /**
     * Read from the arguments in onCreateView, which runs before onViewCreated and setupFilter;
     * both of those branch on it.
     */
    private boolean channelScoped;

    /**
     * Holds the list's current path and query. It is set in onViewCreated and replaced on each
     * filter or sort choice; reading it before it is set throws.
     */
    private String relativeUrl;

    private final Lazy filterRepository$delegate;

    public UrlFilterFragment() {
        super();
        viewCache = new LinkedHashMap();
        // The toolbar, view-model and repository lookups wait until first use, and each resolves
        // only once, even when reached from several threads.
        LazyThreadSafetyMode lazies = LazyThreadSafetyMode.SYNCHRONIZED;
        toolbarController$delegate = LazyKt.lazy(lazies, new ToolbarProvider(this, null, null));
        channelsViewModel$delegate = LazyKt.lazy(lazies, new ChannelsViewModelProvider(this, null, null));
        genresViewModel$delegate = LazyKt.lazy(lazies, new GenresViewModelProvider(this, null, null));
        channelList = new ArrayList();
        genreList = new ArrayList();
        filterRepository$delegate = LazyKt.lazy(lazies, new FilterRepositoryProvider(this, null, null));
        class FilterStateFactory extends Lambda implements Function0 {
            FilterStateFactory() {
                super(0);
            }

            @Override // Function0
            public ChromecastCoordinator invoke() {
                return new ChromecastCoordinator(UrlFilterFragment.this.getFilterRepository());
            }
        }
        // Kotlin's default lazy is also synchronized. Building the coordinator resolves the
        // repository lazy as well.
        this.filterState$delegate = LazyKt.lazy(new FilterStateFactory());
    }

    public final ChannelViewModel getChannelsViewModel() {
        return (ChannelViewModel) channelsViewModel$delegate.getValue();
    }

    public final GenresViewModel getGenresViewModel() {
        return (GenresViewModel) genresViewModel$delegate.getValue();
    }

    /**
     * First access builds the ChromecastCoordinator that onViewCreated hands to setupToolbar.
     */
    private final ChromecastCoordinator getFilterState() {
        return (ChromecastCoordinator) filterState$delegate.getValue();
    }

    /**
     * Redraws the filter and sort bars first, then picks the list fragment from the item type. A
     * SHOW type gets UrlShowListFragment.newInstance(relativeUrl). A type that is neither VOD nor
     * SHOW leaves fragment null, so the current child stays in content_container.
     */
    private final void setFilteredFragment(final ItemType itemType) {
        SimpleContentFragment fragment = null;
        logLifecycleEvent$default(this, "setFilteredFragment()", null, true, 2, null);
        setupFilter(itemType);
        setupSort(itemType);
        if (ItemDataExtensionsKt.isVOD(itemType)) {
            logLifecycleEvent$default(this, "setFilteredFragment() is VOD", null, true, 2, null);
            UrlVODListFragment.Companion companion = UrlVODListFragment.Companion;
            String str = this.relativeUrl;
            if (str == null) {
                // This call always throws, so a null relativeUrl never reaches newInstance.
                Intrinsics.throwUninitializedPropertyAccessException("relativeUrl");
                str = null;
            }
            fragment = companion.newInstance(str);
        } else if (itemType == ItemType.SHOW) {
            logLifecycleEvent$default(this, "setFilteredFragment() is SHOW", null, true, 2, null);
            UrlShowListFragment.Companion factory = UrlShowListFragment.Companion;
            String str2 = this.relativeUrl;
            if (str2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("relativeUrl");
                str2 = null;
            }
            fragment = factory.newInstance(str2);
        }
        if (fragment != null) {
            ObserveExtensions.replaceFragment(this, IdRes.content_container, fragment, null);
        }
    }

    /**
     * Lets FilterOptionCallback and SortOptionCallback rebuild the list through the private
     * setFilteredFragment.
     */
    public static final void applyFilteredFragment(UrlFilterFragment fragment, ItemType itemType) {
        fragment.setFilteredFragment(itemType);
    }

    public static final void setRelativeUrl(UrlFilterFragment fragment, String str) {
        fragment.relativeUrl = str;
    }

    public static final void setSelectedFilter(UrlFilterFragment fragment, FilterOption option) {
        fragment.selectedFilter = option;
    }

    /**
     * Returns early when there is no activity. For channel-scoped instances, the filter label and
     * its click handler are left untouched.
     */
    private final void setupFilter(ItemType type) {
        Context activity = getActivity();
        final ItemType itemType = type;
        if (activity == null) {
            return;
        }
        logLifecycleEvent$default(this, "setupFilter()", null, true, 2, null);
        if (this.channelScoped) {
            return;
        }
        HttpUrl.Companion companion = HttpUrl.Companion;
        String str = this.relativeUrl;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("relativeUrl");
            str = null;
        }
        // The relative URL gets a fixed prefix so that it can be parsed as an HttpUrl.
        HttpUrl httpUrlParse = companion.parse(new StringBuilder().append("https://rt").append(str).toString());
        // A URL that fails to parse leaves the filter label and the click handler as they were.
        if (httpUrlParse == null) {
            return;
        }
        // The filter is chosen in this order: the user's selected filter, else one derived from
        // the URL against the loaded channel and genre lists, else AllOption. On first load the
        // lists may still be empty, so AllOption can show until an observer refills them and
        // refreshFilter runs again.
        FilterOption filterOptionA = this.selectedFilter;
        if (filterOptionA == null && (filterOptionA = FilterOption.Companion.fromUrl(httpUrlParse, activity, this.channelList, this.genreList)) == null) {
            filterOptionA = new AllOption(activity);
        }
        ((TextView) findCachedView(IdRes.filter_label)).setText(activity.getString(StringRes.selected_option_format, filterOptionA.getLabel()));
        // The listener captures this option and the parsed URL. It is replaced on every call, so a
        // click uses the state from the latest setup.
        final FilterOption localFilterOption = filterOptionA;
        ((LinearLayout) findCachedView(IdRes.filter_container)).setOnClickListener(view -> onFilterContainerClick(this, localFilterOption, httpUrlParse, itemType, view));
    }

    /**
     * Opens the filter dialog with the current lists and the captured option's key. The choice
     * goes to FilterOptionCallback, which applies it to the URL that was parsed when the listener
     * was set.
     */
    private static final void onFilterContainerClick(final UrlFilterFragment this$0, FilterOption localFilterOption, final HttpUrl httpUrl, final ItemType contentType, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(localFilterOption, "$localFilterOption");
        Intrinsics.checkNotNullParameter(httpUrl, "$httpUrl");
        Intrinsics.checkNotNullParameter(contentType, "$contentType");
        logLifecycleEvent$default(this$0, "filter_container.onClick() ", "UrlFilterFragment", false, 4, null);
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "v.context");
        FilterDialogFactory.createFilterDialog(context, this$0.channelList, this$0.genreList, localFilterOption.getKey(), new FilterOptionCallback(this$0, httpUrl, contentType)).show(this$0.getActivity());
    }

    /**
     * Unlike setupFilter, this also runs for channel-scoped instances. The sort shown is the
     * selected one, else one read from the URL, else OrderDescSort, and its label comes from the
     * option's subtitle string resource.
     */
    private final void setupSort(final ItemType type) {
        Context activity = getActivity();
        final ItemType itemType = type;
        if (activity == null) {
            return;
        }
        logLifecycleEvent$default(this, "setupSort() ", "UrlFilterFragment", false, 4, null);
        HttpUrl.Companion companion = HttpUrl.Companion;
        String str = this.relativeUrl;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("relativeUrl");
            str = null;
        }
        HttpUrl httpUrlParse = companion.parse(new StringBuilder().append("https://rt").append(str).toString());
        // A URL that fails to parse leaves the sort label and its click handler unchanged.
        if (httpUrlParse == null) {
            return;
        }
        SortOption sortOptionA = this.selectedSort;
        if (sortOptionA == null && (sortOptionA = SortOption.Companion.fromUrl(httpUrlParse)) == null) {
            sortOptionA = new OrderDescSort();
        }
        ((TextView) findCachedView(IdRes.sort_label)).setText(activity.getString(StringRes.selected_option_format, activity.getString(sortOptionA.getSubtitleResId())));
        // Captured for the click listener; a fresh listener replaces it on each setup.
        final SortOption localSortOption = sortOptionA;
        ((LinearLayout) findCachedView(IdRes.sort_container)).setOnClickListener(view -> onSortContainerClick(this, type, localSortOption, httpUrlParse, view));
    }

    /**
     * Opens the sort dialog for this item type with the current key. SortOptionCallback applies
     * the chosen sort to the captured URL.
     */
    private static final void onSortContainerClick(UrlFilterFragment this$0, ItemType contentType, SortOption localSortOption, HttpUrl httpUrl, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(contentType, "$contentType");
        Intrinsics.checkNotNullParameter(localSortOption, "$localSortOption");
        Intrinsics.checkNotNullParameter(httpUrl, "$httpUrl");
        logLifecycleEvent$default(this$0, "sort_container.onClick() ", "UrlFilterFragment", false, 4, null);
        SortOptions.createSortDialog(contentType, localSortOption.getKey(), new SortOptionCallback(this$0, httpUrl, contentType)).show(this$0.getActivity());
    }

    public final AnalyticsProvider getFilterRepository() {
        return (AnalyticsProvider) filterRepository$delegate.getValue();
    }

    public static final void setSelectedSort(UrlFilterFragment fragment, SortOption localSortOption) {
        fragment.selectedSort = localSortOption;
    }

    /**
     * The genre and channel refreshers call this so that a URL-derived filter label is recomputed
     * once the lists change. While a selected filter is set, the label stays the same.
     */
    public static final void refreshFilter(UrlFilterFragment fragment, ItemType itemType) {
        fragment.setupFilter(itemType);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Bundle arguments = getArguments();
        if (arguments == null) {
            throw new IllegalArgumentException("No scope setting found. Did you create this with newInstance()?");
        }
        boolean scoped = arguments.getBoolean("extra_key_channel_scoped");
        this.channelScoped = scoped;
        return viewGroup != null ? ViewGroupExtensionsKt.inflate$default(viewGroup, scoped ? MiscRes.fragment_url_filter_channel : MiscRes.fragment_url_filter, false, 2, null) : null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getToolbarController().destroyToolbar();
        clearViewCache();
    }

    @Override // ui.base.BaseFragment
    protected String getLogTag() {
        return "UrlFilterFragment";
    }

    /**
     * Returns the cached view for an id, else looks it up in the current view and caches it. With
     * no view or no match it returns null without caching, so a later call tries again.
     */
    public View findCachedView(int i) {
        View view = (View) viewCache.get(i);
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 != null) {
            View viewFindViewById = view2.findViewById(i);
            if (viewFindViewById != null) {
                viewCache.put(i, viewFindViewById);
                return viewFindViewById;
            }
            return null;
        }
        return null;
    }

    public final ToolbarManager getToolbarController() {
        return (ToolbarManager) toolbarController$delegate.getValue();
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Mirrors the observed channel resource's data into the shared list, then runs the refresh
     * callback.
     */
    public static final class ChannelObserver implements Observer {
        private final List channels;
        private final Function0 onUpdated;

        public ChannelObserver(List channels, Function0 notify) {
            Intrinsics.checkNotNullParameter(channels, "channels");
            Intrinsics.checkNotNullParameter(notify, "notify");
            this.channels = channels;
            this.onUpdated = notify;
        }

        /**
         * The list is cleared first, so a null resource or null data leaves it empty rather than
         * stale. The callback runs in every case.
         */
        public void onResourceChanged(NetworkResource networkResourceDataLoad) {
            List list;
            Logger.Companion.log$default(AppLogger.INSTANCE, new StringBuilder().append("ChannelObserver.onChanged() -> ").append(networkResourceDataLoad != null ? (List) networkResourceDataLoad.getData() : null).toString(), "UrlFilterFragment", false, 4, null);
            this.channels.clear();
            if (networkResourceDataLoad != null && (list = (List) networkResourceDataLoad.getData()) != null) {
                this.channels.addAll(list);
            }
            this.onUpdated.invoke();
        }

        @Override // androidx.lifecycle.Observer
        public void onChanged(Object o) {
            onResourceChanged((NetworkResource) o);
        }
    }

    /**
     * Follows the same contract as ChannelObserver, but for the shared genre list.
     */
    public static final class GenreObserver implements Observer {
        private final List genres;
        private final Function0 onUpdated;

        public GenreObserver(List genres, Function0 notify) {
            Intrinsics.checkNotNullParameter(genres, "genres");
            Intrinsics.checkNotNullParameter(notify, "notify");
            this.genres = genres;
            this.onUpdated = notify;
        }

        public void onResourceChanged(NetworkResource networkResourceDataLoad) {
            List list;
            Logger.Companion.log$default(AppLogger.INSTANCE, new StringBuilder().append("GenreObserver.onChanged() -> ").append(networkResourceDataLoad != null ? (List) networkResourceDataLoad.getData() : null).toString(), "UrlFilterFragment", false, 4, null);
            this.genres.clear();
            if (networkResourceDataLoad != null && (list = (List) networkResourceDataLoad.getData()) != null) {
                this.genres.addAll(list);
            }
            this.onUpdated.invoke();
        }

        @Override // androidx.lifecycle.Observer
        public void onChanged(Object o) {
            onResourceChanged((NetworkResource) o);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        String string = arguments != null ? arguments.getString("extra_key_url") : null;
        if (string == null) {
            throw new IllegalArgumentException("No url found. Did you create this with newInstance()?");
        }
        this.relativeUrl = string;
        Bundle contentArguments = getArguments();
        String contentType = contentArguments != null ? contentArguments.getString("extra_key_content_type") : null;
        if (contentType == null) {
            throw new IllegalArgumentException("No toolbar setting found. Did you create this with newInstance()?");
        }
        final ItemType typeValueOf = ItemType.valueOf(contentType);
        // Only instances that are not channel-scoped get the toolbar, a title for VOD or SHOW
        // types, and the genre and channel observers.
        if (!this.channelScoped) {
            View viewFindViewById = view.findViewById(IdRes.core_toolbar);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById, "view.findViewById(R.id.core_toolbar)");
            Toolbar toolbar = (Toolbar) viewFindViewById;
            ToolbarManager.setupToolbar$default(getToolbarController(), this, toolbar, false, false, getFilterState(), 8, null);
            if (ItemDataExtensionsKt.isVOD(typeValueOf)) {
                toolbar.setTitle(StringRes.title_videos);
            } else if (typeValueOf == ItemType.SHOW) {
                toolbar.setTitle(StringRes.title_shows);
            }
            class GenresRefresher extends Lambda implements Function0 {
                GenresRefresher() {
                    super(0);
                }

                @Override // Function0
                public Object invoke() {
                    refresh();
                    return Unit.INSTANCE;
                }

                public final void refresh() {
                    UrlFilterFragment.refreshFilter(UrlFilterFragment.this, typeValueOf);
                }
            }
            // The observers are tied to the view lifecycle, so updates stop when the view is
            // destroyed. Each genre update refills genreList and runs setupFilter again for this
            // item type.
            getGenresViewModel().getGenres(false).observe(getViewLifecycleOwner(), new GenreObserver(this.genreList, new GenresRefresher()));
            class ChannelsRefresher extends Lambda implements Function0 {
                ChannelsRefresher() {
                    super(0);
                }

                @Override // Function0
                public Object invoke() {
                    refresh();
                    return Unit.INSTANCE;
                }

                public final void refresh() {
                    UrlFilterFragment.refreshFilter(UrlFilterFragment.this, typeValueOf);
                }
            }
            // Each channel update refills channelList and likewise runs setupFilter again.
            getChannelsViewModel().getChannels(false).observe(getViewLifecycleOwner(), new ChannelObserver(this.channelList, new ChannelsRefresher()));
        }
        // Runs for both scoped and unscoped instances and builds the first list fragment from the
        // argument URL.
        setFilteredFragment(typeValueOf);
    }

    public final static class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Stores the three values under the keys that onCreateView and onViewCreated read. The
         * item type is stored by name so that ItemType.valueOf restores it; for example,
         * ItemType.SHOW is stored as "SHOW".
         */
        public final UrlFilterFragment newInstance(String str, boolean z, ItemType itemType) {
            Intrinsics.checkNotNullParameter(str, "url");
            Intrinsics.checkNotNullParameter(itemType, "itemType");
            Logger.Companion.log$default(
                    Logger.Companion.log$default(
                            Logger.Companion.log$default(AppLogger.INSTANCE.log("newInstance() ", "UrlFilterFragment", true),
                                    "newInstance() url: " + str, "UrlFilterFragment", false, 4, null),
                            "newInstance() channelScoped: " + z, "UrlFilterFragment", false, 4, null),
                    "newInstance() itemType: " + itemType, "UrlFilterFragment", false, 4, null);
            UrlFilterFragment urlFilterFragment = new UrlFilterFragment();
            urlFilterFragment.setArguments(BundleKt.bundleOf(TuplesKt.to("extra_key_url", str), TuplesKt.to("extra_key_channel_scoped", Boolean.valueOf(z)), TuplesKt.to("extra_key_content_type", itemType.name())));
            return urlFilterFragment;
        }
    }
}
