/*
 * Shows the details of one show. The item arrives in the fragment arguments and is checked in
 * onCreate, then drives the header binding, the pager tabs, the toolbar title and screen tracking.
 * View models and Koin dependencies are held as lazies, so each is created only on first read.
 * onViewCreated starts the data flow: bonus features enable extra pager content, the first episode
 * makes the featured header clickable, and watchlisted UUIDs feed the item state store. For
 * certain show titles, an extra toolbar menu item installs a dynamic feature and shows its
 * progress in a dialog.
 */
package com.zensavel.legacy.show;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;

import app.buildinfo.BuildInfo;
import app.dynamicfeature.DynamicFeatureInstaller;
import app.feed.ItemSelectionListener;
import app.item.DrawableRes2;
import app.item.IdRes;
import app.item.ItemMetadataState;
import app.item.ItemStateStore;
import app.item.MiscRes;
import app.livedata.LiveDataExtensionsKt;
import app.pager.ShowPagerAdapter;
import app.playlist.PlaylistType;
import app.presentation.ToolbarManager;
import user.UserViewModel;
import app.ui2.ItemViewBinder;
import app.upsell.UpsellCoordinator;
import logging2.Logger2;
import logging2.Logger4;
import ui.base.BaseFragment;
import viewmodels.UrlVodViewModel;
import viewmodels.VideosViewModel;
import viewmodels.WatchlistViewModel;

import com.zensavel.android.core.coremodel.model.item.ItemData;
import com.zensavel.android.core.coremodel.model.show.ShowAttributes;
import com.zensavel.android.core.coremodel.model.show.ShowLinks;
import com.zensavel.android.core.corenavigation.BottomNavigationViewModel;
import com.zensavel.android.core.coreretrofit.data.NetworkResource;
import com.zensavel.legacy.channel.GroupDetailFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Use the {@link Factory#newInstance(ItemData)} factory method to
 * create an instance of this fragment.
 */

public final class ShowFragment extends GroupDetailFragment {
    /**
     * Entry point for callers, which builds the fragment with the argument onCreate requires.
     */
    public static final Factory Companion = new Factory(null);
    public ShowPagerAdapter adapter;
    /**
     * Holds per-item state such as watchlisted UUIDs; getContentInfo reads the show's entry from
     * it.
     */
    private final ItemStateStore dataSource = new ItemStateStore();
    /**
     * Resolved from Koin on first access; with SYNCHRONIZED mode, concurrent first readers wait
     * and all receive the same instance.
     */
    private final Lazy detailRepository = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new KoinRepositoryProvider(this, null, null));
    public ItemData show;
    /**
     * Routes a selection to the upsell coordinator together with the user view model and the
     * playback view model, targeting the content container view.
     */
    private final ItemSelectionListener itemSelectedListener = new ItemSelectionListener() {

        @Override
        public void onItemSelected(ItemData item, String str, PlaylistType detailType) {
            Intrinsics.checkNotNullParameter(item, "item");
            Intrinsics.checkNotNullParameter(detailType, "detailType");
            BaseFragment.logLifecycleEvent(ShowFragment.this, "VODItemSelectedListener.onItemSelected() w/ item: " + item, null, false, 6, null);
            FragmentActivity activity = ShowFragment.this.getActivity();
            // When the fragment is detached there is no activity, so the selection is dropped
            // instead of failing.
            if (activity != null) {
                ShowFragment fragment = ShowFragment.this;
                itemLauncherOf(fragment).onItemSelected(
                        activity, item, str, detailType, settingsOf(fragment), false, IdRes.content_container, playbackViewModelOf(fragment));
            }
        }

    };
    private final Lazy itemLauncher;
    /**
     * Maps a view id to its view. findViewCached fills it, and onDestroyView empties it so no
     * views from an old hierarchy are kept.
     */
    public Map<Integer, View> viewCache5 = new LinkedHashMap();
    private final Lazy playbackViewModel;
    private final List<String> secretTitles;
    private final Lazy showViewModel;
    private final Lazy soundboardConfig;
    private final Lazy urlVodViewModel;
    private final Lazy bottomNavigationViewModel;

    public ShowFragment() {
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
        showViewModel = LazyKt.lazy(mode, new OwnerShowViewModelProvider(this, null, null));
        urlVodViewModel = LazyKt.lazy(mode, new OwnerUrlVodViewModelProvider(this, null, null));
        // NONE mode has no locking, so this lazy must only be read from a single thread, as the
        // fragment's callbacks are.
        playbackViewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new FragmentPlaybackViewModelProvider(this, null, null));
        // Store, extras and factory all come from the hosting activity, so this instance is shared
        // with other fragments of the same activity.
        bottomNavigationViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BottomNavigationViewModel.class),
                new ActivityStoreProvider(this), new ExtrasProvider(null, this), new FactoryProvider(this));
        soundboardConfig = LazyKt.lazy(mode, new KoinConfigProvider(this, null, null));
        // The single-argument lazy uses the default synchronized mode.
        itemLauncher = LazyKt.lazy(ItemLauncherFactory.INSTANCE);
        // Titles that unlock the extra toolbar menu item; hasSecretTitle matches them as
        // substrings of the show title.
        secretTitles = CollectionsKt.listOf(new String[]{"Rooster Teeth Podcast", "Off Topic", "Face Jam"});
    }

    /**
     * Returns true when the show's title contains any listed entry as a case-sensitive substring;
     * for example, a title "Off Topic: Season 2" matches "Off Topic". An empty list yields false
     * without reading the title.
     */
    private final boolean hasSecretTitle() {
        Iterable<String> iterable = this.secretTitles;
        boolean containsAny = false;
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            Iterator<String> it = iterable.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (StringsKt.contains(((ShowAttributes) getShow().getAttributes()).getTitle(), it.next(), false)) {
                    containsAny = true;
                    break;
                }
            }
        }
        return containsAny;
    }

    /**
     * A null resource, null data or an empty list leaves the adapter untouched, and only a
     * non-empty list enables bonus features. The adapter must already be set, because getAdapter
     * throws otherwise.
     */
    private static final void onBonusFeaturesLoaded(ShowFragment showFragment, NetworkResource networkResource) {
        Intrinsics.checkNotNullParameter(showFragment, "this$0");
        boolean z = false;
        if (networkResource != null) {
            List list = (List) networkResource.getData();
            if (list != null && !list.isEmpty()) {
                z = true;
            }
        }
        if (z) {
            showFragment.getAdapter().enableBonusFeatures();
        }
    }

    /**
     * Only a non-empty result installs the click handler. The list is captured, so a click always
     * selects its first entry.
     */
    private static final void onS1e1Loaded(ShowFragment showFragment, NetworkResource networkResource) {
        Intrinsics.checkNotNullParameter(showFragment, "this$0");
        Intrinsics.checkNotNullParameter(networkResource, "t");
        List list = (List) networkResource.getData();
        if (list != null && !list.isEmpty()) {
            BaseFragment.logLifecycleEvent(showFragment, "onViewCreated() urlVodViewModel.getVODItems() Received s1e1 episode", null, false, 6, null);
            showFragment.findViewCached(IdRes.featured_layout).setOnClickListener(view -> onFeaturedLayoutClicked(showFragment, list, view));
        }
    }

    /**
     * Calls the default-argument form so the string and playlist type arguments take their
     * defaults.
     */
    private static final void onFeaturedLayoutClicked(ShowFragment showFragment, List list, View view) {
        Intrinsics.checkNotNullParameter(showFragment, "this$0");
        BaseFragment.logLifecycleEvent(showFragment, "onViewCreated() featured_layout.onClick()", null, true, 2, null);
        ItemSelectionListener.DefaultImpls.onItemSelected$default(showFragment.itemSelectedListener, (ItemData) list.get(0), null, null, 6, null);
    }

    /**
     * Replaces the watchlisted UUIDs in the state store each time the observed list changes.
     */
    private static final void onWatchlistLoaded(ShowFragment showFragment, List list) {
        Intrinsics.checkNotNullParameter(showFragment, "this$0");
        Intrinsics.checkNotNullParameter(list, "it");
        showFragment.dataSource.setWatchlistedUuids(list);
    }

    /**
     * Adds the item only when the toolbar and its menu exist and the title matches. The dialog and
     * progress bar are built once here and reused by every click.
     */
    private final void addSecretsMenu(Toolbar toolbar) {
        if (toolbar != null && toolbar.getMenu() != null && hasSecretTitle()) {
            MenuItem add = toolbar.getMenu().add("Secrets");
            // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, which keeps the item on the toolbar instead of
            // the overflow menu.
            add.setShowAsAction(2);
            add.setIcon(DrawableRes2.ic_secrets);
            View inflate = getLayoutInflater().inflate(MiscRes.dialog_secret_download, null, false);
            ProgressBar progressBar = (ProgressBar) inflate.findViewById(IdRes.download_progress);
            // ProgressBar clamps values to this range, so any value from onProgress is shown
            // within 0 to 100.
            progressBar.setMax(100);
            View view = inflate;
            ProgressBar progressBar2 = progressBar;
            // Not cancelable, so back presses and outside touches cannot close it; the install
            // listener dismisses it on success or error.
            AlertDialog create = new AlertDialog.Builder(requireContext()).setView(view).setCancelable(false).create();
            ShowFragment fragment = this;
            add.setOnMenuItemClickListener(menuItem -> onSecretsMenuItemClicked(fragment, toolbar, create, progressBar2, menuItem));
        }
    }

    /**
     * Starts the dynamic feature install with the build configuration and a listener that drives
     * the dialog and progress bar. Returning true marks the click as handled.
     */
    private static final boolean onSecretsMenuItemClicked(ShowFragment showFragment, Toolbar toolbar, AlertDialog alertDialog, ProgressBar progressBar, MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(showFragment, "this$0");
        Intrinsics.checkNotNullParameter(toolbar, "$this_apply");
        Intrinsics.checkNotNullParameter(menuItem, "it");
        BaseFragment.logLifecycleEvent(showFragment, "SecretsMenuItem.onClick() attempting to launch AlexSoundboard", null, true, 2, null);
        DynamicFeatureInstaller.Companion installer = DynamicFeatureInstaller.Companion;
        Context context = toolbar.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        installer.install(context, showFragment.getSoundboardConfig(), new SoundboardInstallListener(alertDialog, showFragment, toolbar, progressBar));
        return true;
    }


    public final void setAdapter(ShowPagerAdapter pagerAdapter) {
        Intrinsics.checkNotNullParameter(pagerAdapter, "<set-?>");
        this.adapter = pagerAdapter;
    }

    public final void setShow(ItemData itemData) {
        Intrinsics.checkNotNullParameter(itemData, "<set-?>");
        this.show = itemData;
    }

    /**
     * The show must arrive under "extra_key_show" as a Serializable ItemData, as
     * Factory.newInstance stores it. A missing key or another type throws
     * IllegalArgumentException, and requireArguments throws if no arguments were set at all.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ItemData itemData = null;
        Serializable serializable = requireArguments().getSerializable("extra_key_show");
        if (serializable instanceof ItemData) {
            itemData = (ItemData) serializable;
        }
        if (itemData != null) {
            setShow(itemData);
            return;
        }
        throw new IllegalArgumentException("No show found. Did you create this with newChannelInstance(show)?");
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Tracks with the activity only while attached; the toolbar helper is tracked in
            // either case.
            getTracker().trackScreen(activity, "Series");
        }
        getToolbarHelper().trackScreen("Series");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Notifies the activity-scoped navigation view model on every start.
        getBottomNavigationViewModel().onShowListStart();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Fills the featured header from the show before the data observers are attached.
        ItemViewBinder.bindShow(getShow(), findViewCached(IdRes.featured_layout));
        ShowFragment fragment = this;
        // Observes with the fragment itself as lifecycle owner, unlike the observers below, which
        // use the view lifecycle owner.
        LiveDataExtensionsKt.observeOnce(getUrlVodViewModel().getVODItems(((ShowLinks) getShow().getLinks()).getBonusFeatures(), false), this,
                (Observer<NetworkResource>) networkResource -> onBonusFeaturesLoaded(fragment, networkResource));
        // The first-episode link is optional; without it, the featured header gets no click
        // handler.
        if (((ShowLinks) getShow().getLinks()).getS1e1() != null) {
            UrlVodViewModel urlVodViewModel2 = getUrlVodViewModel();
            String s1e1 = ((ShowLinks) getShow().getLinks()).getS1e1();
            Intrinsics.checkNotNull(s1e1);
            urlVodViewModel2.getVODItems(s1e1, false).observe(getViewLifecycleOwner(),
                    networkResource -> onS1e1Loaded(fragment, networkResource));
        }
        // Watchlisted UUIDs keep flowing to the state store for as long as the view lives.
        getShowViewModel().getItemUuids().observe(getViewLifecycleOwner(), list -> onWatchlistLoaded(fragment, list));
        // The toolbar comes through the cache and may be null, which addSecretsMenu allows.
        addSecretsMenu((Toolbar) findViewCached(IdRes.core_toolbar));
    }

    /**
     * Each call creates and stores a new adapter, replacing any earlier one; until this has run,
     * getAdapter throws.
     */
    @Override
    public FragmentStatePagerAdapter getPagerAdapter() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        setAdapter(new ShowPagerAdapter(childFragmentManager, requireActivity, getShow()));
        return getAdapter();
    }

    /**
     * Static accessors that let the selection listener reach the fragment's lazily created
     * dependencies.
     */
    public static final UpsellCoordinator itemLauncherOf(ShowFragment fragment) {
        return fragment.getItemLauncher();
    }

    /**
     * getViewModel is inherited; its result is passed along as the user view model.
     */
    public static final UserViewModel settingsOf(ShowFragment fragment) {
        return fragment.getViewModel();
    }

    public static final VideosViewModel playbackViewModelOf(ShowFragment fragment) {
        return fragment.getPlaybackViewModel();
    }

    private final BottomNavigationViewModel getBottomNavigationViewModel() {
        return (BottomNavigationViewModel) this.bottomNavigationViewModel.getValue();
    }

    private final UpsellCoordinator getItemLauncher() {
        return (UpsellCoordinator) this.itemLauncher.getValue();
    }

    private final VideosViewModel getPlaybackViewModel() {
        return (VideosViewModel) this.playbackViewModel.getValue();
    }

    /**
     * Looks the id up in the cache first, then in the current view. A view that is found is
     * cached, while a miss or an absent view returns null and caches nothing, so a later call can
     * still find the view. For example, before the view exists getView is null, so every id
     * returns null.
     */
    public View findViewCached(int i) {
        Map<Integer, View> map = this.viewCache5;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null || (view = view2.findViewById(i)) == null) {
                return null;
            }
            map.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Throws UninitializedPropertyAccessException until getPagerAdapter has stored an adapter;
     * that call always throws, so the null return is never reached.
     */
    public final ShowPagerAdapter getAdapter() {
        ShowPagerAdapter pagerAdapter = this.adapter;
        if (pagerAdapter != null) {
            return pagerAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        return null;
    }

    public final BuildInfo getSoundboardConfig() {
        return (BuildInfo) this.soundboardConfig.getValue();
    }

    /**
     * Follows the same rule for the show, which onCreate sets; reading it earlier throws.
     */
    public final ItemData getShow() {
        ItemData itemData = this.show;
        if (itemData != null) {
            return itemData;
        }
        Intrinsics.throwUninitializedPropertyAccessException("show");
        return null;
    }

    public final ToolbarManager getDetailRepository() {
        return (ToolbarManager) this.detailRepository.getValue();
    }

    public final UrlVodViewModel getUrlVodViewModel() {
        return (UrlVodViewModel) this.urlVodViewModel.getValue();
    }

    public final WatchlistViewModel getShowViewModel() {
        return (WatchlistViewModel) this.showViewModel.getValue();
    }

    /**
     * Looks up the show's state in the local store by its UUID.
     */
    @Override
    public ItemMetadataState getContentInfo() {
        return this.dataSource.getState(getShow().getUuid());
    }

    @Override
    public ItemData getItemData() {
        return getShow();
    }

    @Override
    protected String getLogTag() {
        return "ShowFragment";
    }

    @Override
    public ToolbarManager getToolbarController() {
        return getDetailRepository();
    }

    @Override
    public String getScreenTitle() {
        return ((ShowAttributes) getShow().getAttributes()).getTitle();
    }

    /**
     * onDestroyView empties this cache, so views from a destroyed hierarchy are not returned after
     * the view is recreated.
     */
    @Override
    public void clearCache() {
        this.viewCache5.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    /**
     * The public constructor takes an ignored marker argument and delegates to the private one.
     */
    public static final class Factory {

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        private Factory() {
        }

        /**
         * Logs the request and stores the item in the arguments bundle under the key onCreate
         * reads. Because arguments are saved with the fragment, a fragment recreated by the system
         * still has its show.
         */
        public final ShowFragment newInstance(ItemData itemData) {
            Intrinsics.checkNotNullParameter(itemData, "show");
            Logger2.LoggerCompanion.log(Logger4.INSTANCE.createLogEntry("newInstance()", "ShowFragment", true), "newInstance() w/ show: " + itemData, "ShowFragment", false, 4, null);
            ShowFragment showFragment = new ShowFragment();
            showFragment.setArguments(BundleKt.bundleOf(TuplesKt.to("extra_key_show", itemData)));
            return showFragment;
        }
    }
}
