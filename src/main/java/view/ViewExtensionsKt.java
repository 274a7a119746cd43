/*
 * Static helpers over Android View: dp-to-pixel conversion, showing and hiding the soft keyboard,
 * a pulsing scale animation, and visibility setters. The keyboard entry points either call their
 * worker at once or post it through view.postDelayed. The workers look up the InputMethodManager
 * from the view's context and skip the call when none is found. The $default bridges substitute
 * default argument values for the parameters whose bits are set in the mask, and ignore the
 * marker.
 */
package view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.util2.DeviceUtils;
import kotlin.jvm.internal.Intrinsics;
import logging2.Logger2;
import logging2.Logger4;

public abstract class ViewExtensionsKt {
    /**
     * applyDimension scales dp by the display density before rounding, so 10 dp at density 2.75 is
     * 27.5 and rounds to 28.
     */
    public static final int dpToPx(View view, int dp) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        return Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                view.getContext().getResources().getDisplayMetrics()));
    }

    /**
     * Hides the soft keyboard, either right away or after a short delay.
     */
    public static final void hideKeyboard(View view, boolean delayed) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // The delayed path posts onto the view's message queue, so the hide runs about 10 ms
        // later.
        if (delayed) {
            view.postDelayed(() -> hideKeyboardNow(view), 10L);
        } else {
            doHideKeyboard(view);
        }
    }

    /**
     * Nothing is hidden when the context is null or the service is not an InputMethodManager. The
     * log line is written either way.
     */
    private static final void doHideKeyboard(View view) {
        Context context = view.getContext();
        InputMethodManager inputMethodManager = null;
        Object systemService;
        if (context != null) {
            systemService = context.getSystemService(Context.INPUT_METHOD_SERVICE);
        } else {
            systemService = null;
        }
        if (systemService instanceof InputMethodManager) {
            inputMethodManager = (InputMethodManager) systemService;
        }
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);  // hide the keyboard
        }
        Logger2.DefaultImpls.d(Logger4.INSTANCE, "hideKeyboard().doHide()", "View", false);
    }

    private static final void hideKeyboardNow(View $this_hideKeyboard) {
        Intrinsics.checkNotNullParameter($this_hideKeyboard, "$this_hideKeyboard");
        doHideKeyboard($this_hideKeyboard);
    }

    /**
     * Shows the soft keyboard, either right away or after a short delay.
     */
    public static final void showKeyboard(View view, boolean delayed) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        if (delayed) {
            view.postDelayed(() -> showKeyboardNow(view), 10L);
        } else {
            doShowKeyboard(view);
        }
    }

    /**
     * Unlike the hide path, this worker writes no log line.
     */
    private static final void doShowKeyboard(View view) {
        Context context = view.getContext();
        InputMethodManager inputMethodManager = null;
        Object systemService;
        if (context != null) {
            systemService = context.getSystemService(Context.INPUT_METHOD_SERVICE);
        } else {
            systemService = null;
        }
        if (systemService instanceof InputMethodManager) {
            inputMethodManager = (InputMethodManager) systemService;
        }
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);  // show the keyboard
        }
    }

    private static final void showKeyboardNow(View $this_showKeyboard) {
        Intrinsics.checkNotNullParameter($this_showKeyboard, "$this_showKeyboard");
        doShowKeyboard($this_showKeyboard);
    }

    /**
     * Returns the result of postDelayed, or false when the view has no context. Because of &&,
     * requestFocus is called only when focus is true. A refused focus falls to the second
     * runnable, which has the same body as the first.
     */
    public static final boolean showSoftKeyboard(View view, boolean focus, long delay) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Context ctx = view.getContext();
        if (ctx != null) {
            return focus && view.requestFocus() ? view.postDelayed(() -> showSoftKeyboardNow(ctx, view), delay)
                    : view.postDelayed(() -> showSoftKeyboardDelayed(ctx, view), delay);
        }
        return false;
    }

    private static final void showSoftKeyboardNow(Context it, View thisView) {
        Intrinsics.checkNotNullParameter(it, "$it");
        Intrinsics.checkNotNullParameter(thisView, "$this_showSoftKeyboard");
        Logger2.DefaultImpls.d(Logger4.INSTANCE, "showSoftKeyboard()", "View", false);
        DeviceUtils.getInputMethodManager(it).showSoftInput(thisView, InputMethodManager.SHOW_IMPLICIT);
    }

    private static final void showSoftKeyboardDelayed(Context it, View thisView) {
        Intrinsics.checkNotNullParameter(it, "$it");
        Intrinsics.checkNotNullParameter(thisView, "$this_showSoftKeyboard");
        Logger2.DefaultImpls.d(Logger4.INSTANCE, "showSoftKeyboard()", "View", false);
        DeviceUtils.getInputMethodManager(it).showSoftInput(thisView, InputMethodManager.SHOW_IMPLICIT);
    }

    // Helper method to animate a View pulsating
    public static final void pulseAnimate(View view, int iRepeat) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 1.2F),
                PropertyValuesHolder.ofFloat("scaleY", 1.2F));
        Intrinsics.checkNotNullExpressionValue(animator, "ofPropertyValuesHolder(\n\u2026_ANIMATION_SCALE_FACTOR))");
        animator.setDuration(500L);
        // With REVERSE, 2n - 1 repeats give 2n half-cycles of 500 ms each, so n grow-and-shrink
        // pulses end back at the start scale; for example, 2 gives 3 repeats and 2000 ms. An
        // iRepeat of 0 yields -1, which is ValueAnimator.INFINITE, so the pulse never stops.
        animator.setRepeatCount((iRepeat * 2) - 1);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.start();
    }

    public static final void hideView(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setVisibility(View.GONE);
    }

    /**
     * Unlike GONE in hideView, INVISIBLE keeps the view's layout space.
     */
    public static final void makeInvisible(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setVisibility(View.INVISIBLE);
    }

    public static final void showView(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Bit value 1 in the mask replaces delayed with false.
     */
    public static void hideKeyboard$default(View view, boolean delayed, int mask, Object marker) {
        hideKeyboard(view, (mask & 1) != 0 ? false : delayed);
    }

    public static void showKeyboard$default(View view, boolean delayed, int mask, Object marker) {
        showKeyboard(view, (mask & 1) != 0 ? false : delayed);
    }

    /**
     * Only bit value 2 has a default here: it replaces delay with 100 ms. The focus argument is
     * always passed through as given.
     */
    public static boolean showSoftKeyboard$default(View view, boolean focus, long delay, int mask, Object marker) {
        return showSoftKeyboard(view, focus, (mask & 2) != 0 ? 100L : delay);
    }

    // The form a Java caller writes with the default mask and marker.
    public static final void hideKeyboard(View view, boolean delayed, int mask, Object marker) {
        hideKeyboard$default(view, delayed, mask, marker);
    }
}
