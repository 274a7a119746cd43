/*
 * Lays out a detail screen with a collapsing app bar, a featured header and a tab strip bound to a
 * view pager, with the adapter, title, item data, content info and toolbar controller supplied by
 * each subclass. onCreateView inflates the layout; onViewCreated finds the nested views, binds
 * tabs to pager, sets up the toolbar with the cast coordinator and hooks the header's more-options
 * button; onDestroyView tears the toolbar down and empties the view cache. The user view model
 * comes from the activity's store and the analytics provider from Koin, and the cast coordinator
 * is built from that provider, so all three are created on first read.
 */
package com.zensavel.legacy.channel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zensavel.android.core.coremodel.model.item.ItemData;
import com.zensavel.android.core.user.coreuser.data.UserData;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import user.UserViewModel;

import app.item.IdRes;
import app.item.ItemMetadataState;
import app.item.MiscRes;

import analytics2.AnalyticsProvider;

import app.presentation.ToolbarManager;

import app.item.ui.ItemOptionsHandler;

import coreui.CoreUiIds;

import ui.base.BaseFragment;

import ui.cast.ChromecastCoordinator;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class GroupDetailFragment extends BaseFragment {
    /**
     * Emptied by clearCache in onDestroyView, so cached views do not outlive the hierarchy they
     * came from.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Store, extras and factory all come from requireActivity, so this UserViewModel is the one
     * held by the activity and shared with its other fragments; reading it before the fragment is
     * attached throws.
     */
    private final Lazy viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this,
            Reflection.getOrCreateKotlinClass(UserViewModel.class), new ActivityViewModelStoreSupplier(this),
            new CreationExtrasSupplier(null, this), new ViewModelFactorySupplier(this));
    /**
     * Looked up in this fragment's Koin scope with no qualifier or parameters; SYNCHRONIZED mode
     * runs the lookup only once even if threads race on the first read.
     */
    private final Lazy trackerLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            new ServiceLocatorSupplier(this, null, null));
    /**
     * Uses the default lazy mode and reads getTracker inside, so the first access here also
     * resolves the analytics provider.
     */
    private final Lazy toolbarHelperLazy = LazyKt.lazy(new Function0<ChromecastCoordinator>() {

        @Override
        public final ChromecastCoordinator invoke() {
            return new ChromecastCoordinator(GroupDetailFragment.this.getTracker());
        }
    });

    /**
     * Click handler for the header's more-options button. It does nothing until both item data and
     * content info are non-null, then passes the user LiveData's current value, which is null if
     * it has not emitted yet, with the watchlist and positive-rating flags to the compact options
     * menu.
     */
    private static final void onMoreOptionsClick(GroupDetailFragment fragment, ItemOptionsHandler moreOptionsListener, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(moreOptionsListener, "$moreOptionsListener");
        ItemData itemData = fragment.getItemData();
        ItemMetadataState contentInfo = fragment.getContentInfo();
        if (itemData == null) return;
        if (contentInfo == null) return;
        UserData user = (UserData) fragment.getViewModel().getUser().getValue();
        moreOptionsListener.showCompactOptions(user, itemData, contentInfo.isWatchlisted(), contentInfo.isRatedPositive());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(MiscRes.fragment_group_detail, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroys the toolbar set up in onViewCreated; onViewCreated sets it up again if the view
        // is recreated.
        this.getToolbarController().destroyToolbar();
        this.clearCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Every later lookup is scoped under this coordinator layout or its descendants, and each
        // check throws if an id is missing from the inflated layout.
        CoordinatorLayout channelCoordinatorLayout = (CoordinatorLayout) view.findViewById(IdRes.channel_coordinator_layout);
        View tabLayoutView = channelCoordinatorLayout.findViewById(CoreUiIds.tab_layout);
        Intrinsics.checkNotNullExpressionValue(tabLayoutView, "channelCoordinatorLayout\u2026e.coreui.R.id.tab_layout)");
        TabLayout tabLayout = (TabLayout) tabLayoutView;
        View viewPagerView = channelCoordinatorLayout.findViewById(CoreUiIds.view_pager);
        Intrinsics.checkNotNullExpressionValue(viewPagerView, "channelCoordinatorLayout\u2026e.coreui.R.id.view_pager)");
        ViewPager viewPager = (ViewPager) viewPagerView;
        View appBarView = channelCoordinatorLayout.findViewById(IdRes.app_bar);
        Intrinsics.checkNotNullExpressionValue(appBarView, "channelCoordinatorLayout\u2026indViewById(R.id.app_bar)");
        AppBarLayout appBar = (AppBarLayout) appBarView;
        View collapsingToolbarView = appBar.findViewById(IdRes.collapsing_toolbar);
        Intrinsics.checkNotNullExpressionValue(collapsingToolbarView, "appBar.findViewById(R.id.collapsing_toolbar)");
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) collapsingToolbarView;
        View featuredLayoutView = collapsingToolbar.findViewById(IdRes.featured_layout);
        Intrinsics.checkNotNullExpressionValue(featuredLayoutView, "collapsingToolbar.findVi\u2026yId(R.id.featured_layout)");
        ConstraintLayout featuredLayout = (ConstraintLayout) featuredLayoutView;
        View toolbarView = collapsingToolbar.findViewById(IdRes.core_toolbar);
        Intrinsics.checkNotNullExpressionValue(toolbarView, "collapsingToolbar.findViewById(R.id.core_toolbar)");
        Toolbar toolbar = (Toolbar) toolbarView;
        // Tabs are bound before the adapter is set; TabLayout listens for adapter changes and
        // builds its tabs once the adapter arrives on the next line.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(this.getPagerAdapter());
        // Passing getToolbarHelper here creates the cast coordinator, and with it resolves the
        // analytics provider, during view creation.
        ToolbarManager.setupToolbar$default(this.getToolbarController(), this, toolbar, false, false, this.getToolbarHelper(), 8, null);
        toolbar.setTitle(this.getScreenTitle());
        // Turns off the collapsing layout's own title so only the toolbar title set just above is
        // shown.
        collapsingToolbar.setTitleEnabled(false);
        FragmentActivity activity = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // One options handler per created view, bound to the current activity; the click listener
        // below captures it together with this fragment.
        ItemOptionsHandler moreOptionsListener = new ItemOptionsHandler(activity);
        GroupDetailFragment fragment = this;
        ((ImageButton) featuredLayout.findViewById(IdRes.more_options_button)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View clickedView) {
                onMoreOptionsClick(fragment, moreOptionsListener, clickedView);
            }
        });
    }

    public void clearCache() {
        this.viewCache.clear();
    }

    /**
     * Called on every onViewCreated; each result becomes the pager's adapter.
     */
    public abstract FragmentStatePagerAdapter getPagerAdapter();

    protected final AnalyticsProvider getTracker() {
        return (AnalyticsProvider) this.trackerLazy.getValue();
    }

    protected final ChromecastCoordinator getToolbarHelper() {
        return (ChromecastCoordinator) this.toolbarHelperLazy.getValue();
    }

    /**
     * May return null; a more-options click is ignored until both this and getContentInfo return
     * non-null.
     */
    public abstract ItemData getItemData();

    public abstract ItemMetadataState getContentInfo();

    public abstract String getScreenTitle();

    /**
     * Used to set up the toolbar in onViewCreated and to destroy it in onDestroyView.
     */
    public abstract ToolbarManager getToolbarController();

    /**
     * First read is in the more-options click handler, which runs only while the view, and so the
     * attached fragment, exists.
     */
    protected final UserViewModel getViewModel() {
        return (UserViewModel) this.viewModelLazy.getValue();
    }
}
