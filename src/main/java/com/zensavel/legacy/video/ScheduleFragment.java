/*
 * Shows a schedule list for one URL, loading it through a view model that is resolved lazily from
 * the dependency container. The factory stores the URL in the arguments bundle, and onViewCreated
 * copies it into the url field before triggering a forced load. loadData passes that url and the
 * reload flag to the view model's getFeed. onResume forces another load when the current adapter
 * reports that the next show has started. View lookups by id are cached in a map that is emptied
 * when the view hierarchy is destroyed.
 */
package com.zensavel.legacy.video;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.ScheduleAdapter;
import app.util2.DeviceUtils;
import logging2.Logger4;
import viewmodels.UrlFeedViewModel;

import com.zensavel.android.core.coremodel.model.rttv.schedule.RTTVScheduleData;
import com.zensavel.legacy.main.SimpleContentFragment;

import kotlin.jvm.functions.Function0;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;

import org.koin.androidx.viewmodel.ext.android.ViewModelLazyKt;
import org.koin.core.context.GlobalContext;
import org.koin.core.qualifier.Qualifier;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.TuplesKt;

public final class ScheduleFragment extends SimpleContentFragment<RTTVScheduleData, ScheduleAdapter> {
    /**
     * Shared factory instance, used as ScheduleFragment.Companion.newInstance(url).
     */
    public static final Factory Companion = new Factory();
    /**
     * Null until onViewCreated runs, so a loadData call before then passes null to getFeed.
     */
    private String url;
    /**
     * Maps a view id to the view found under the current root view; findCachedView fills it.
     */
    public Map viewCache;
    /**
     * Resolved on the first getViewModel call, not at construction time, since the container
     * lookup needs the fragment as store owner.
     */
    private final Lazy viewModel;

    public static final class Factory {
        private Factory() {
        }

        public final ScheduleFragment newInstance(String url) {
            Logger4.INSTANCE.log("newInstance()", "ScheduleFragment", true);
            ScheduleFragment fragment = new ScheduleFragment();
            // The key must match the one onViewCreated reads, or the fragment loads with an empty
            // URL.
            fragment.setArguments(BundleKt.bundleOf(TuplesKt.to("extra_key_url", url)));
            return fragment;
        }
    }

    // Resolves the view model through the dependency container on first access.
    public static final class ViewModelInit extends Lambda implements Function0 {
        final ViewModelStoreOwner owner;
        final Qualifier qualifier;
        final Function0 parameters;

        @Override
        public final ViewModel invoke() {
            ViewModelStoreOwner storeOwner = this.owner;
            // Passes the root scope of the global container plus the stored qualifier and
            // parameters, both null here; getValue forces creation or reuse from the owner's
            // store.
            return (ViewModel) ViewModelLazyKt.getLazyViewModelForClass(Reflection.getOrCreateKotlinClass(UrlFeedViewModel.class), storeOwner, GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope(), this.qualifier, null, null, this.parameters).getValue();
        }

        public ViewModelInit(ViewModelStoreOwner owner, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.owner = owner;
            this.qualifier = qualifier;
            this.parameters = parameters;
        }
    }

    public ScheduleFragment() {
        // SYNCHRONIZED ensures that concurrent first accesses all receive one and the same view
        // model instance.
        this.viewModel = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ViewModelInit(this, null, null));
        this.viewCache = new LinkedHashMap();
    }

    public final UrlFeedViewModel getViewModel() {
        return (UrlFeedViewModel) this.viewModel.getValue();
    }

    /**
     * Loads only when an adapter exists and isNextShowStarted returns true; with no adapter yet,
     * nothing happens.
     */
    public final void reloadIfEmpty(Context appContext) {
        ScheduleAdapter adapter = (ScheduleAdapter) getCurrentAdapter();
        if (adapter != null && adapter.isNextShowStarted()) {
            loadData(appContext, true);
        }
    }

    @Override
    public LiveData loadData(Context appContext, boolean reload) {
        // reloadIfEmpty and reload both ignore the returned LiveData.
        return getViewModel().getFeed(this.url, reload);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        Context context = getContext();
        return new LinearLayoutManager(context);
    }

    @Override
    public ScheduleAdapter createAdapter() {
        return new ScheduleAdapter();
    }

    @Override
    public void updateAdapter(ScheduleAdapter adapter, List newData) {
        adapter.setSchedules(newData);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            reloadIfEmpty(DeviceUtils.getAppContext(activity));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        String string;
        super.onViewCreated(view, savedInstanceState);
        String str = "";
        Bundle arguments = getArguments();
        // Falls back to an empty string when there are no arguments or the key is absent, so url
        // is non-null after this point.
        if (arguments != null && (string = arguments.getString("extra_key_url")) != null) {
            str = string;
        }
        this.url = str;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            reload(DeviceUtils.getAppContext(activity));
        }
    }

    private final void reload(Context context) {
        // Always forces a reload rather than accepting a cached feed.
        loadData(context, true);
    }

    @Override
    protected String getLogTag() {
        return "ScheduleFragment";
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cache so views from the destroyed hierarchy are not returned for a later
        // view.
        clearViewCache();
    }

    /**
     * A hit returns the cached view; a miss searches the current root and caches only non-null
     * results, so missing ids are retried on each call. Returns null when there is no root view.
     */
    public View findCachedView(int viewId) {
        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            View view2 = getView();
            if (view2 != null) {
                view = view2.findViewById(viewId);
                if (view != null) {
                    this.viewCache.put(Integer.valueOf(viewId), view);
                }
            } else {
                view = null;
            }
        }
        return view;
    }
}
