/*
 * Inflates its own children into a relative layout and, in the constructor, gathers five swipe
 * animation views and three fast-forward/rewind images into fixed arrays. Children are found
 * through an id-keyed cache. A Side direction must be set through its setter before the getter is
 * read, and hide makes the whole layout GONE.
 */
package com.zensavel.legacy.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.VisibleForTesting;

import app.item.IdRes;
import app.item.MiscRes;
import app.player2.Side;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SwipeAnimationLayout extends RelativeLayout {

    public static final Companion Companion = new Companion(null);
    /**
     * Null until setDirection is called; the getter throws while it is still null.
     */
    public Side direction;
    public Map viewCache = new LinkedHashMap();
    private final ImageView[] fastForwardRewindImages;
    private final View[] swipeAnimationViews;
    private final Handler handler;
    private final Runnable hideRunnable;


    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}
    }


    public SwipeAnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view before any lookup, because every findCachedView
        // call below searches only these children.
        inflate(this.getContext(), MiscRes.q0, this);
        View[] views = new View[5];
        // Each lookup is null-checked, so a missing child makes construction fail with the given
        // name instead of leaving a null slot in the array.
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
        this.swipeAnimationViews = views;
        ImageView[] images = new ImageView[3];
        // A child with this id that is not an ImageView fails the cast and construction stops.
        ImageView image = (ImageView)this.findCachedView(IdRes.c1);
        Intrinsics.checkNotNullExpressionValue(image, "ff_rw_image_1");
        images[0] = image;
        image = (ImageView)this.findCachedView(IdRes.d1);
        Intrinsics.checkNotNullExpressionValue(image, "ff_rw_image_2");
        images[1] = image;
        image = (ImageView)this.findCachedView(IdRes.e1);
        Intrinsics.checkNotNullExpressionValue(image, "ff_rw_image_3");
        images[2] = image;
        this.fastForwardRewindImages = images;
        // Bound to the main looper, so anything posted to it runs on the UI thread whichever
        // thread posts it.
        this.handler = new Handler(Looper.getMainLooper());
        this.hideRunnable = () -> hide();
    }

    @VisibleForTesting
    public static void getDirection$legacy_productionOriginalRelease$annotations() {

    }

    /**
     * Rejects null, so once set the direction stays non-null.
     */
    public final void setDirection$legacy_productionOriginalRelease(Side side) {
        Intrinsics.checkNotNullParameter(side, "<set-?>");
        this.direction = side;
    }

    private final void hide() {
        // 8 is View.GONE: the layout is hidden and takes no space in its parent.
        this.setVisibility(8);
    }

    /**
     * Returns a cached child by id, or else searches this view's children and caches a hit. A miss
     * returns null and is not cached, so a later call searches again.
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

    public final Side getDirection$legacy_productionOriginalRelease() {
        Side side = this.direction;
        if(side != null) {
            return side;
        }
        // Direction is set late; reading it before then throws
        Intrinsics.throwUninitializedPropertyAccessException("direction");
        return null;
    }
}
