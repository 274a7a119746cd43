// Stand-in for BlurKit's BlurLayout (BlurKit is not served): a plain FrameLayout that shows its
// children and its background as they are. startBlur and pauseBlur blur nothing.
package io.alterac.blurkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BlurLayout extends FrameLayout {

    public BlurLayout(Context context) {
        super(context);
    }

    public BlurLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startBlur() {
    }

    public void pauseBlur() {
    }
}
