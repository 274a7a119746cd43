package app.item;

import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Calls onKeyboardIsMoving on each layout pass where the root height differs from the height
 * captured at construction and from the settled keyboard height.
 */
public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View rootView;

    private final Function0 onKeyboardIsMoving;

    private  int previousHeight;

    private  int keyboardHeight;
    private int initialHeight;

    public KeyboardVisibilityListener(View root, Function0 onKeyboardIsMoving) {
        Intrinsics.checkNotNullParameter(root, "root");
        Intrinsics.checkNotNullParameter(onKeyboardIsMoving, "onKeyboardIsMoving");
        this.rootView = root;
        this.onKeyboardIsMoving = onKeyboardIsMoving;
        // Both baselines come from the construction-time height. A root not yet laid out reports
        // 0, and 0 then becomes the reference.
        this.previousHeight = root.getHeight();
        initialHeight = root.getHeight();
        // -1 is a height a view never reports, so it marks that no keyboard height is stored.
        this.keyboardHeight = -1;
    }

    @Override
    public void onGlobalLayout() {
        // Moving while the height is neither the initial one nor the settled keyboard one
        boolean isMoving = rootView.getHeight() != this.initialHeight && rootView.getHeight() != this.keyboardHeight;

        if (isMoving) {
            onKeyboardIsMoving.invoke();
        }
        if (this.keyboardHeight == -1) {
            int lastHeight = previousHeight;

            if (lastHeight == rootView.getHeight() && rootView.getHeight() != initialHeight) {
                keyboardHeight = rootView.getHeight();
            }
        }
        // Updated on every pass, including passes that invoke the callback.
        previousHeight = rootView.getHeight();
    }

}
