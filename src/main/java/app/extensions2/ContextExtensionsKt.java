/*
 * Static helpers on Context that load a drawable sized to a given height and report
 * picture-in-picture support.
 */
package app.extensions2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public abstract class ContextExtensionsKt {
    public static final Drawable getScaledDrawable(Context context, int i, int height) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Drawable drawable = ContextCompat.getDrawable(context, i);
        if (drawable == null) {
            return null;
        }
        int width = drawable.getIntrinsicWidth();
        // Width keeps the intrinsic aspect ratio with integer truncation: a 48×24 drawable asked
        // for height 72 gets bounds 144×72.
        drawable.setBounds(0, 0, (width * height) / drawable.getIntrinsicHeight(), height);
        return drawable;
    }

    public static final boolean hasPictureInPicture(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // Below API 24 the answer is false without asking the PackageManager.
        return Build.VERSION.SDK_INT >= 24 ? context.getPackageManager().hasSystemFeature("android.software.picture_in_picture") : false;
    }
}
