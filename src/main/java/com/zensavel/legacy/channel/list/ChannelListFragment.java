/*
 * Shows the list of channels in a recycler view by filling in the adapter, layout manager, layout
 * id and data hooks that its base SimpleContentFragment declares. Data comes from a Koin-resolved
 * ChannelViewModel: loadData returns its channels LiveData, updateAdapter submits each new list to
 * the adapter, and reaching the end of the list asks the view model to refresh. Tapping a channel
 * opens its details through the hosting activity. On resume the screen is reported to analytics
 * and the cast coordinator, on start the activity-scoped bottom-navigation view model is notified,
 * and the toolbar is set up and torn down with the view.
 */
package com.zensavel.legacy.channel.list;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.android.core.coremodel.model.channel.ChannelAttributes;
import com.zensavel.android.core.coremodel.model.channel.ChannelLinks;
import com.zensavel.android.core.coremodel.model.item.ItemData;
import com.zensavel.android.core.corenavigation.BottomNavigationViewModel;
import com.zensavel.legacy.main.SimpleContentFragment;

import app.navigation.Navigator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.item.IdRes;
import app.item.ItemDataListener;
import app.item.MiscRes;

import app.presentation.ScrollToTopTarget;
import app.presentation.ToolbarManager;

import app.channels.ChannelListAdapter;

import ui.pagination.PaginatedAdapter;

import ui.base.BaseFragment;

import ui.cast.ChromecastCoordinator;

import viewmodels.ChannelViewModel;

import analytics2.AnalyticsProvider;

import logging.Logger;

public final class ChannelListFragment
extends SimpleContentFragment<ItemData<ChannelAttributes, ChannelLinks>, ChannelListAdapter>
implements ScrollToTopTarget {
    /**
     * Holder whose newInstance logs the call and returns a fresh fragment with no arguments.
     */
    public static final Factory Companion = new Factory(null);
    /**
     * Set in onAttach only when the context implements Navigator, and cleared in onDestroy.
     */
    private Navigator listener;
    /**
     * Filled by findCachedView and emptied by clearCache in onDestroyView.
     */
    public Map<Integer, View> viewCache;
    private final Lazy toolbarController;
    private final Lazy channelViewModel;
    private final Lazy bottomNavigationViewModel;
    private final Lazy trackerLazy;
    private final Lazy toolbarHelperLazy;

    public ChannelListFragment() {
        // Shared mode for the Koin lookups below: each initializer runs at most once even if
        // several threads read it first at the same time.
        LazyThreadSafetyMode lazies = LazyThreadSafetyMode.SYNCHRONIZED;
        this.viewCache = new LinkedHashMap<>();
        this.toolbarController = LazyKt.lazy(lazies, new ChannelListServiceSupplier(this, null, null));
        // Lives in this fragment's own ViewModelStore, unlike the bottom-navigation model below,
        // which lives in the activity's.
        this.channelViewModel = LazyKt.lazy(lazies, new ChannelViewModelSupplier(this, null, null));
        this.bottomNavigationViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BottomNavigationViewModel.class), new ActivityViewModelStoreSupplier(this), new CreationExtrasSupplier(null, this), new ViewModelFactorySupplier(this));
        this.trackerLazy = LazyKt.lazy(lazies, new TrackerSupplier(this, null, null));
        // Default lazy mode; building the coordinator reads getTracker, so the first access also
        // resolves the analytics provider.
        this.toolbarHelperLazy = LazyKt.lazy(new Function0<ChromecastCoordinator>() {

            @Override
            public final ChromecastCoordinator invoke() {
                return new ChromecastCoordinator(ChannelListFragment.this.getTracker());
            }
        });
    }

    @Override
    public ChannelListAdapter createAdapter() {
        // Reaching the end of the paginated list triggers a refresh on the view model; a tapped
        // item is handed to the host activity.
        return new ChannelListAdapter(new PaginatedAdapter.OnEndReachedListener() {

            @Override
            public void onEndReached() {
                ChannelListFragment.this.getChannelViewModel().refresh();
            }
        }, new ItemDataListener() {

            @Override
            public void onItemData(ItemData itemData) {
                Intrinsics.checkNotNullParameter(itemData, "itemData");
                // getActivity is null once the fragment is detached, so late taps are dropped; the
                // host activity must implement Navigator, as it is cast without a check.
                FragmentActivity fragmentActivity = ChannelListFragment.this.getActivity();
                if (fragmentActivity != null) {
                    BaseFragment.logLifecycleEvent$default(ChannelListFragment.this, "OnItemDataClickListener.launch()", null, true, 2, null);
                    ((Navigator) fragmentActivity).showItemDetails(itemData);
                }
            }
        });
    }

    @Override
    public void updateAdapter(ChannelListAdapter channelListAdapter, List<? extends ItemData<ChannelAttributes, ChannelLinks>> list) {
        Intrinsics.checkNotNullParameter(channelListAdapter, "adapter");
        Intrinsics.checkNotNullParameter(list, "newData");
        // The raw List cast only drops the wildcard type; the same elements go to submitChannels.
        channelListAdapter.submitChannels((List) list);
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Any other context leaves listener null.
        if (context instanceof Navigator) {
            this.listener = (Navigator) context;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tears down the toolbar set up in onViewCreated, then drops cached views, since both
        // belong to the view being destroyed.
        this.getToolbarController().destroyToolbar();
        this.clearCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = this.getActivity();
        // Analytics tracking needs the activity and is skipped while detached, but the cast
        // coordinator is told about the screen in every case.
        if (activity != null) {
            AnalyticsProvider analyticsProvider = this.getTracker();
            analyticsProvider.trackScreen(activity, "Channels");
        }
        this.getToolbarHelper().trackScreen("Channels");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The BottomNavigationViewModel is activity-scoped, so this call reaches the same instance
        // the activity and its other fragments see, on every start.
        this.getBottomNavigationViewModel().onChannelsStart();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        View toolbarView = view.findViewById(IdRes.core_toolbar);
        Intrinsics.checkNotNullExpressionValue(toolbarView, "view.findViewById(R.id.core_toolbar)");
        Toolbar toolbar = (Toolbar) toolbarView;
        // Same setup call as GroupDetailFragment except the first flag is true.
        ToolbarManager.setupToolbar$default(this.getToolbarController(), this, toolbar, true, false, this.getToolbarHelper(), 8, null);
    }

    @Override
    public LiveData loadData(Context context, boolean forceRefresh) {
        Intrinsics.checkNotNullParameter(context, "appContext");
        // forceRefresh goes straight to the view model's getChannels, whose LiveData is returned.
        return this.getChannelViewModel().getChannels(forceRefresh);
    }

    private final BottomNavigationViewModel getBottomNavigationViewModel() {
        return (BottomNavigationViewModel) this.bottomNavigationViewModel.getValue();
    }

    private final ChromecastCoordinator getToolbarHelper() {
        return (ChromecastCoordinator) this.toolbarHelperLazy.getValue();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this.getContext());
    }

    @Override
    public int getLayoutId() {
        return MiscRes.fragment_channel_list;
    }

    public final AnalyticsProvider getTracker() {
        return (AnalyticsProvider) this.trackerLazy.getValue();
    }

    public final ToolbarManager getToolbarController() {
        return (ToolbarManager) this.toolbarController.getValue();
    }

    public final ChannelViewModel getChannelViewModel() {
        return (ChannelViewModel) this.channelViewModel.getValue();
    }

    @Override
    public void scrollToTop(Activity activity) {
        ScrollToTopTarget.ScrollToTopDefaults.scrollRecyclerToTop(this, activity);
    }

    @Override
    protected String getLogTag() {
        return "ChannelListFragment";
    }

    public void clearCache() {
        this.viewCache.clear();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Returns the cached view for the id, or else looks it up under the current root and caches a
     * hit. Misses and calls made while there is no view return null and are not cached, so a later
     * call once the view exists can still succeed.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view == null) {
            View root = this.getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    map.put(id, view);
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

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final ChannelListFragment newInstance() {
            Logger.Companion.logMessage("newInstance()", "ChannelListFragment", true);
            return new ChannelListFragment();
        }
    }
}
