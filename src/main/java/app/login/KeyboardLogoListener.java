/*
 * Swaps a logo image by whether the soft keyboard appears open, checked again on every global
 * layout pass of the observed view's tree.
 */
package app.login;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import app.item.DrawableRes2;
import app.item.IdRes;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import view.ViewExtensionsKt;

final public class KeyboardLogoListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public static final KeyboardLogoListener.Companion Companion = new KeyboardLogoListener.Companion(null);

    /**
     * May be null, in which case each layout pass does nothing.
     */
    private View view;

    public KeyboardLogoListener(View view) {
        this.view = view;
    }

    public void onGlobalLayout() {
        View view = this.view;
        ImageView imageView = view != null ? (ImageView) view.findViewById(IdRes.keyboardLogo) : null;

        View view2 = this.view;
        if (view2 != null) {
            // Height taken by the soft keyboard (and other non-view areas)
            int keyboardHeight = view2.getRootView().getHeight() - view2.getHeight();
            if (imageView != null) {
                View rootView = view2.getRootView();
                Intrinsics.checkNotNullExpressionValue(rootView, "it.rootView");
                // 200 dp is the threshold; at a density of 3 that is 600 px, so the 800 px above
                // counts as keyboard open.
                if (keyboardHeight > ViewExtensionsKt.dpToPx(rootView, 200)) {
                    imageView.setImageResource(DrawableRes2.logoKeyboardOpen);
                } else {
                    imageView.setImageResource(DrawableRes2.logoKeyboardClosed);
                }
            }
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker middleConstructor) {
            this();
        }

        private Companion() {
        }
    }
}
