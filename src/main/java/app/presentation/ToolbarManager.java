/*
 * Configures a fragment's toolbar for top-level or inner screens and keeps a reference to it for
 * later icon and menu updates. setupToolbar stores the toolbar and tags top-level ones. It then
 * starts observing marketing banner data, inflates the matching menu, wires the navigation button
 * and hands the menu on for search and cast setup. When an observed banner has an active popup,
 * the store icon is swapped for a promo icon and the navigation button pulses at most once per
 * manager. destroyToolbar drops the stored views, after which getMenu returns null and icon
 * updates do nothing.
 */
package app.presentation;

import app.container.ContainerActivity;
import app.container.StoreNavigationItem;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewGroupKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zensavel.android.core.coreapi.data.items.ItemsResponse;
import com.zensavel.android.core.coremodel.model.item.ItemData;
import com.zensavel.android.core.coremodel.model.marketing.banner.MarketingBannerAttributes;
import com.zensavel.android.core.coreretrofit.data.NetworkResource;
import com.zensavel.legacy.search.SearchQueryFragment;

import app.analytics.navigation.NavTopSearchEvent;
import app.analytics.navigation.NavTopStoreEvent;
import app.item.ColorRes;
import app.item.DrawableRes2;
import app.item.IdRes;
import app.item.StringRes2;
import app.navigation.Navigator;
import app.resourceids.AttrIds;
import app.resourceids.DrawableIds;
import app.resourceids.ViewIds;
import app.ui2.MarketingBanners;
import app.ui2.PlayServicesKt;

import analytics2.AnalyticsProvider;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import logging2.Logger2;
import logging2.Logger4;

import ui.cast.ChromecastCoordinator;

import view.ViewExtensionsKt;

import viewmodels.HistoryViewModel;

import java.util.Iterator;
import java.util.List;

public final class ToolbarManager {

    public static final Companion Companion = new Companion(null);
    private final AnalyticsProvider analyticsManager;
    /**
     * Supplies the banner data through getHistory, which observeBanners subscribes to.
     */
    private final HistoryViewModel marketingBannersViewModel;
    /**
     * Set by setupToolbar and cleared by destroyToolbar. The methods that read it skip their work
     * while it is null.
     */
    private Toolbar toolbar;
    private MenuItem menuItem;
    /**
     * Limits the pulse to once per manager; destroyToolbar does not reset it.
     */
    private boolean storeAnimationPlayed;

    public ToolbarManager(AnalyticsProvider analyticsManager, HistoryViewModel marketingBannersViewModel) {
        Intrinsics.checkNotNullParameter(analyticsManager, "analyticsManager");
        Intrinsics.checkNotNullParameter(marketingBannersViewModel, "marketingBannersViewModel");
        this.analyticsManager = analyticsManager;
        this.marketingBannersViewModel = marketingBannersViewModel;
    }

    /**
     * Returns the first ImageButton child whose drawable equals the toolbar's navigation icon, or
     * null when no child matches.
     */
    private ImageButton findNavigationButton(Toolbar toolbar) {
        for (Iterator<View> iterator = ViewGroupKt.getChildren(toolbar).iterator(); iterator.hasNext();) {
            View child = iterator.next();
            ImageButton imageButton = child instanceof ImageButton ? (ImageButton) child : null;
            if (imageButton != null && Intrinsics.areEqual(imageButton.getDrawable(), toolbar.getNavigationIcon())) {
                return imageButton;
            }
        }
        return null;
    }

    /**
     * Picks the first item whose attributes are MarketingBannerAttributes with an active popup. A
     * null or empty list, no match, or a fragment without an activity leaves the toolbar
     * unchanged.
     */
    private static final void _init_$lambda$3(Fragment fragment, ToolbarManager this$0, NetworkResource networkResource) {
        Intrinsics.checkNotNullParameter(fragment, "$fragment");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ItemsResponse response1 = (ItemsResponse) networkResource.getData();
        List list = response1 != null ? response1.getData() : null;
        if (list != null && !list.isEmpty()) {
            ItemData banner = null;
            for (Object item : list) {
                Object attributes = ((ItemData) item).getAttributes();
                MarketingBannerAttributes as = attributes instanceof MarketingBannerAttributes ? (MarketingBannerAttributes) attributes : null;
                if (as != null && MarketingBanners.isPopupActive(as)) {
                    banner = (ItemData) item;
                    break;
                }
            }
            // The activity is read when the data arrives, so a fragment detached by then gets no
            // icon change.
            FragmentActivity activity = fragment.getActivity();
            if (activity != null && banner != null) {
                // The promo icon takes effect only on a toolbar tagged top_level.
                // animateStoreButton does not check the tag, so the pulse still runs on other
                // toolbars.
                this$0.updateNavigationIcon(activity, DrawableRes2.ic_store_promo);
                this$0.animateStoreButton();
            }
        }
    }

    /**
     * Only toolbars tagged top_level get the new icon, so inner screens keep their back icon.
     * Nothing happens when no toolbar is stored.
     */
    private final void updateNavigationIcon(Context context, int i) {
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            if (Intrinsics.areEqual(toolbar.getTag(), "top_level")) {
                toolbar.setNavigationIcon(ContextCompat.getDrawable(context, i));
            }
        }
    }

    /**
     * The search item is wired only when z marks a top-level menu. Cast setup runs for both kinds
     * whenever a coordinator is given; otherwise it is logged and skipped.
     */
    private final void setupMenu(FragmentActivity fragmentActivity, final Menu menu, boolean z, ChromecastCoordinator chromecastCoordinator) {
        if (z) {
            MenuItem findItem2 = menu.findItem(IdRes.action_search);
            if (findItem2 != null) {
                findItem2.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                    @Override
                    public final boolean onMenuItemClick(MenuItem menuItem) {
                        return setupMenu$lambda$0(fragmentActivity, ToolbarManager.this, menuItem);
                    }
                });
            }
        }
        if (chromecastCoordinator != null) {
            setupCast(fragmentActivity, chromecastCoordinator, menu, z);
        } else {
            Logger2.LoggerCompanion.debug$default(Logger4.INSTANCE, "Unable to setup cast UI due to null castCoordinator", "ToolbarManager", false, 4, null);
        }
    }

    /**
     * Both branches return true, so the click is always consumed even when search is ignored. The
     * search event is tracked only after the fragment push.
     */
    private static final boolean setupMenu$lambda$0(FragmentActivity activity, ToolbarManager this$0, MenuItem it) {
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        if (!(activity instanceof Navigator)) {
            Logger2 logger2 = Logger4.INSTANCE;
            StringBuilder sb2 = new StringBuilder();
            sb2.append("setupMenu() Attempting to push SearchQueryFragment from ");
            sb2.append(activity);
            sb2.append(", which is not a FragmentNavigator. Ignoring search");
            Logger2.LoggerCompanion.warn$default(logger2, sb2.toString(), "ToolbarManager", false, 4, null);
        } else {
            ((Navigator) activity).pushFragment(SearchQueryFragment.Companion.newInstance(), true);
            this$0.analyticsManager.trackEvent(activity, new NavTopSearchEvent());
        }
        return true;
    }

    /**
     * Opens the store in a ContainerActivity, then tracks the store navigation event.
     */
    private static final void setupToolbar$lambda$1(ToolbarManager this$0, FragmentActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "$this_run");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        activity.startActivity(ContainerActivity.Companion.createIntent(activity, new StoreNavigationItem(activity, null)));
        this$0.analyticsManager.trackEvent(activity, new NavTopStoreEvent());
    }

    /**
     * Performs a back press, then overrides the transition with the two AttrIds values as the
     * enter and exit animations.
     */
    private static final void setupToolbar$lambda$2(FragmentActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "$this_run");
        activity.onBackPressed();
        activity.overridePendingTransition(AttrIds.attrMaxWidth, AttrIds.attrMinWidth);
    }

    /**
     * The flag is set even when no toolbar or button is found, so a missing button uses up the one
     * pulse.
     */
    private final void animateStoreButton() {
        if (!storeAnimationPlayed) {
            Logger4.INSTANCE.debug("startStoreAnimation()", "ToolbarManager", true);
            Toolbar toolbar = this.toolbar;
            ImageButton findNavigationButton = toolbar != null ? findNavigationButton(toolbar) : null;
            if (findNavigationButton != null) {
                ViewExtensionsKt.pulseAnimate(findNavigationButton, 6);
            }
            storeAnimationPlayed = true;
        }
    }

    private final void observeBannersIfAttached(Fragment fragment) {
        if (fragment.getActivity() != null) {
            observeBanners(fragment);
        }
    }

    /**
     * Only clears the two view references. Banner observation is not stopped here, and the
     * animation flag is kept.
     */
    public final void destroyToolbar() {
        Logger4.INSTANCE.debug("onDestroyToolbar()", "ToolbarManager", true);
        this.toolbar = null;
        this.menuItem = null;
    }

    /**
     * Registers the cast route on the media_route_menu_item entry only when Play services are
     * available; otherwise the menu is left as is.
     */
    public final void setupCast(Activity activity, ChromecastCoordinator castCoordinator, Menu menu, boolean z) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(castCoordinator, "castCoordinator");
        Intrinsics.checkNotNullParameter(menu, "menu");
        Logger2.LoggerCompanion.debug$default(Logger4.INSTANCE, "setupCast()", "ToolbarManager", false, 4, null);
        if (PlayServicesKt.isPlayServicesAvailable(activity)) {
            Application application = activity.getApplication();
            Intrinsics.checkNotNullExpressionValue(application, "activity.application");
            castCoordinator.onCreateCastRoute(application, menu, IdRes.media_route_menu_item);
        }
    }

    /**
     * z marks a top-level screen, and z2 applies the toolbar background. Without an attached
     * activity, only the toolbar reference and tag are set.
     */
    public final void setupToolbar(final Fragment fragment, Toolbar toolbar, boolean z, boolean z2, ChromecastCoordinator chromecastCoordinator) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(toolbar, "toolbar");
        Logger4.INSTANCE.debug("setupToolbar()", "ToolbarManager", true);
        this.toolbar = toolbar;
        if (toolbar != null) {
            // The tag must be in place before observeBannersIfAttached and updateNavigationIcon,
            // which change the icon only on toolbars tagged top_level. A non-top-level call clears
            // any earlier tag to null.
            toolbar.setTag(z ? "top_level" : null);
        }
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            observeBannersIfAttached(fragment);
            // The logo view is optional; both branches skip it when toolbar_logo is absent.
            ImageView toolbarLogo = (ImageView) toolbar.findViewById(ViewIds.toolbar_logo);
            if (z) {
                // Top-level screens get the logo, the store icon and a click handler that opens
                // the store.
                toolbar.inflateMenu(ColorRes.menu_top_level);
                if (toolbarLogo != null) {
                    toolbarLogo.setImageResource(DrawableIds.logo);
                }
                updateNavigationIcon(activity, DrawableRes2.ic_store);
                toolbar.setNavigationOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public final void onClick(View view) {
                        setupToolbar$lambda$1(ToolbarManager.this, activity, view);
                    }
                });
            } else {
                toolbar.inflateMenu(ColorRes.menu_default);
                if (toolbarLogo != null) {
                    toolbarLogo.setImageDrawable(null);
                }
                // Setting the icon directly here bypasses the top_level check in
                // updateNavigationIcon.
                toolbar.setNavigationIcon(DrawableIds.ic_back);
                toolbar.setNavigationOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public final void onClick(View view) {
                        setupToolbar$lambda$2(activity, view);
                    }
                });
            }
            if (z2) {
                toolbar.setBackground(ContextCompat.getDrawable(activity, DrawableRes2.toolbar_background));
            }
            toolbar.setNavigationContentDescription(StringRes2.toolbar_navigation_description);
            Menu menu = toolbar.getMenu();
            Intrinsics.checkNotNullExpressionValue(menu, "toolbar.menu");
            // Search and cast setup work on the menu inflated just above.
            setupMenu(activity, menu, z, chromecastCoordinator);
        }
    }

    private final void observeBanners(final Fragment fragment) {
        // The fragment's view is the lifecycle owner, so each observer goes away with its view.
        marketingBannersViewModel.getHistory().observe(fragment.getViewLifecycleOwner(), resource -> _init_$lambda$3(fragment, this, (NetworkResource) resource));
    }

    /**
     * Bit 8 of the mask makes z2 false, and bit 16 makes the coordinator null. With i = 24 both
     * fall back, so the background is left unchanged and cast setup is skipped with a log line.
     */
    public static void setupToolbar$default(ToolbarManager toolbarManager, Fragment fragment, Toolbar toolbar, boolean z, boolean z2, ChromecastCoordinator chromecastCoordinator, int i, Object obj) {

        toolbarManager.setupToolbar(fragment, toolbar, z, (i & 8) != 0 ? false : z2, (i & 16) != 0 ? null : chromecastCoordinator);
    }

    /**
     * Null before setupToolbar and after destroyToolbar.
     */
    public final Menu getMenu() {
        Toolbar toolbar = this.toolbar;
        return toolbar != null ? toolbar.getMenu() : null;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}
    }
}
