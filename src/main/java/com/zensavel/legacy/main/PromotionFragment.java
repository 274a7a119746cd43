/*
 * Fragment that shows one marketing banner from its arguments: a CTA button labelled with the
 * banner's call-to-action text, and an image loaded with Glide. Companion.newInstance stores the
 * banner under a bundle key. onViewCreated reads it back, sets up the toolbar and calls
 * bindBanner. A CTA click hands the banner link to RTActivity and finishes the host, as does the
 * menu's close action. Views are reached through findCachedView, whose id-to-view map lives only
 * as long as the view hierarchy.
 */
package com.zensavel.legacy.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.zensavel.android.core.coremodel.model.image.ImageData;
import com.zensavel.android.core.coremodel.model.item.ItemData;
import com.zensavel.android.core.coremodel.model.marketing.banner.MarketingBannerAttributes;

import com.bumptech.glide.load.DataSource;

import image.extensions.ImageIncludedDataExtensions;

import ui.base.BaseFragment;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import sb.Logging;

import app.item.IdRes;
import app.item.MiscRes;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import app.resourceids.ViewIds;
import app.resourceids.XmlIds;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.TuplesKt;

/**
 * Shows a marketing banner with a call-to-action button that opens the banner's link
 * in the main activity.
 */
public final class PromotionFragment extends BaseFragment {
    public static final Companion Companion = new Companion();
    private static final String LOG_TAG = "PromotionFragment";
    /**
     * Set in onViewCreated. It stays null when the arguments hold no ItemData under the banner
     * key, and then bindBanner does nothing.
     */
    private ItemData marketingBanner;
    public Map<Integer, View> viewCache;
    private final Lazy lazyDependency = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new PromotionFragmentLazyDependency(this, null, null));

    public PromotionFragment() {
        viewCache = new LinkedHashMap<>();
    }

    /**
     * Each view lookup may return null, so each step is skipped on its own. The banner's
     * attributes are cast to MarketingBannerAttributes without a check, so they must be of that
     * type.
     */
    private void bindBanner() {
        ItemData banner = marketingBanner;
        if (banner != null) {
            TextView ctaText = (Button) findCachedView(IdRes.cta_button);
            if (ctaText != null) {
                ctaText.setText(((MarketingBannerAttributes) banner.getAttributes()).getCta());
            }
            View ctaButton = (Button) findCachedView(IdRes.cta_button);
            if (ctaButton != null) {
                ctaButton.setOnClickListener(clicked -> launchApp((MarketingBannerAttributes) banner.getAttributes()));
            }
            // When no "content_picture" image is included, no load starts and neither listener
            // runs. The progress bar and button then keep the visibility the layout gives them.
            ImageData image = ImageIncludedDataExtensions.findImageWithDefaults(banner.getIncluded(), "content_picture", null, false, 6, null);
            if (image != null) {
                Glide.with(this).load(image.getAttributes().getLarge()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        View progress = (ProgressBar) PromotionFragment.this.findCachedView(IdRes.progress_bar);
                        if (progress != null) {
                            progress.setVisibility(View.GONE);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        View progress = (ProgressBar) PromotionFragment.this.findCachedView(IdRes.progress_bar);
                        if (progress != null) {
                            progress.setVisibility(View.GONE);
                        }
                        View button = (Button) PromotionFragment.this.findCachedView(IdRes.cta_button);
                        if (button != null) {
                            button.setVisibility(View.VISIBLE);
                        }
                        return false;
                    }
                }).into((ImageView) findCachedView(IdRes.banner_image));
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(XmlIds.menu_promotion, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(MiscRes.fragment_promotion, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.action_close) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        AppCompatActivity activity = null;
        Serializable serializable;
        // Missing arguments, a missing key, or a value of another type all leave marketingBanner
        // null.
        if (arguments != null) {
            serializable = arguments.getSerializable("extra_key_marketing_banner");
        } else {
            serializable = null;
        }
        marketingBanner = serializable instanceof ItemData ? (ItemData) serializable : null;
        FragmentActivity fragmentActivity = getActivity();
        // The toolbar is installed only for an AppCompatActivity host. Any other host still gets
        // the banner bound.
        if (fragmentActivity instanceof AppCompatActivity) {
            activity = (AppCompatActivity) fragmentActivity;
        }
        if (activity != null) {
            activity.setSupportActionBar((Toolbar) view.findViewById(IdRes.core_toolbar));
            ActionBar supportActionBar = activity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayShowTitleEnabled(false);
            }
        }
        // Runs last because it needs marketingBanner, read above, and getView(), which is set by
        // the time onViewCreated runs.
        bindBanner();
    }

    /**
     * Targets RTActivity by explicit class name, with ACTION_VIEW and the banner link as data. The
     * host activity is then finished.
     */
    public final void launchApp(MarketingBannerAttributes attributes) {
        Intent intent = new Intent().setClassName(requireContext(), "com.zensavel.app.RTActivity");
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(attributes.getLink()));
        startActivity(intent);
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    protected String getLogTag() {
        return LOG_TAG;
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops views from the destroyed hierarchy so a recreated view never gets stale references
        // from findCachedView.
        clearViewCache();
    }

    /**
     * Checks the cache first, then searches the current root view and caches only hits. It returns
     * null when there is no root view or the id is absent, and it retries those misses on the next
     * call.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = viewCache;
        View view = cache.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    public static final class Companion {
        private Companion() {}

        /**
         * The key must match the one onViewCreated reads. A null banner is stored as such and
         * later makes bindBanner do nothing.
         */
        public final PromotionFragment newInstance(ItemData marketingBanner) {
            Logging.logger.log("newInstance()", LOG_TAG, true);
            PromotionFragment fragment = new PromotionFragment();
            fragment.setArguments(BundleKt.bundleOf(TuplesKt.to("extra_key_marketing_banner", marketingBanner)));
            return fragment;
        }
    }
}
