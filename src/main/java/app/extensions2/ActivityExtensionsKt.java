/*
 * Static helpers on Activity that read or request the screen orientation and switch the
 * keep-screen-on window flag. Each one throws when the receiver is null.
 */
package app.extensions2;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import kotlin.jvm.internal.Intrinsics;

import logging2.Logger2;
import logging2.Logger4;

public abstract class ActivityExtensionsKt {
    public static final int getOrientation(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        // Returns the raw Configuration value: 1 for portrait, 2 for landscape, 0 when undefined.
        return activity.getResources().getConfiguration().orientation;
    }

    public static final boolean isLandscape(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Resources resources = activity.getResources();
        Configuration configuration;
        // 2 is Configuration.ORIENTATION_LANDSCAPE; a null Resources or Configuration gives false
        // rather than an exception.
        return resources != null && (configuration = resources.getConfiguration()) != null && configuration.orientation == 2;
    }

    public static final boolean isPortrait(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Resources resources = activity.getResources();
        Configuration configuration;
        // 1 is Configuration.ORIENTATION_PORTRAIT.
        return resources != null && (configuration = resources.getConfiguration()) != null && configuration.orientation == 1;
    }

    public static final void setLandscape(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        // 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE.
        activity.setRequestedOrientation(0);
    }

    public static final void setPortrait(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Logger2.Companion.log$default(Logger4.DEBUG, "rotateToPortrait()", "ActivityExtensions", false, 4, null);
        // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
        activity.setRequestedOrientation(1);
    }

    public static final void setKeepScreenOn(Activity activity, boolean enabled) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        if (enabled) {
            // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, and it is added or cleared on
            // the activity's current window.
            activity.getWindow().addFlags(128);
        } else {
            activity.getWindow().clearFlags(128);
        }
    }
}
