/*
 * Inflates its own hint content into a relative layout and, in the constructor, collects five
 * swipe animation views into an array and fills a text child with a formatted string. Children are
 * found through an id-keyed cache. A shown flag is kept for callers to read and set.
 */
package com.zensavel.legacy.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.VisibleForTesting;

import app.item.IdRes;
import app.item.MiscRes;
import app.item.StringRes2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SwipeHintLayout extends RelativeLayout {

    public static final Companion Companion = new Companion(null);
    public Map viewCache = new LinkedHashMap();
    private final View[] swipeAnimationViews;
    /**
     * Starts false and has no effect inside this class; only its getter and setter touch it.
     */
    private boolean shown;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}
    }


    public SwipeHintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must come before the lookups, which search only this view's own children.
        inflate(this.getContext(), MiscRes.r0, this);
        View[] views = new View[5];
        // Each view is null-checked, so a missing child stops construction with the given name
        // rather than storing null.
        View view = this.findCachedView(IdRes.z3);
        Intrinsics.checkNotNullExpressionValue(view, "swipe_animation_1");
        views[0] = view;
        view = this.findCachedView(IdRes.A3);
        Intrinsics.checkNotNullExpressionValue(view, "swipe_animation_2");
        views[1] = view;
        view = this.findCachedView(IdRes.B3);
        Intrinsics.checkNotNullExpressionValue(view, "swipe_animation_3");
        views[2] = view;
        view = this.findCachedView(IdRes.C3);
        Intrinsics.checkNotNullExpressionValue(view, "swipe_animation_4");
        views[3] = view;
        view = this.findCachedView(IdRes.D3);
        Intrinsics.checkNotNullExpressionValue(view, "swipe_animation_5");
        views[4] = view;
        // After the array is stored, the IdRes.E3 child, which must be a TextView, gets the
        // StringRes2.Z string formatted with the number 10.
        this.swipeAnimationViews = views;
        ((TextView)this.findCachedView(IdRes.E3)).setText(this.getContext().getString(StringRes2.Z, 10));
    }

    @VisibleForTesting
    public static void getShown$legacy_productionOriginalRelease$annotations() {

    }

    /**
     * Cached lookup by id. A miss returns null and is not cached, so a child added later can still
     * be found.
     */
    public View findCachedView(int id) {
        Map cache = this.viewCache;
        View view = (View)cache.get(id);
        if(view == null) {
            view = this.findViewById(id);
            if(view != null) {
                cache.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    public final boolean getShown$legacy_productionOriginalRelease() {
        return this.shown;
    }

    public final void setShown$legacy_productionOriginalRelease(boolean shown) {
        this.shown = shown;
    }
}
