/*
 * Inflates a layout resource with the given ViewGroup as its parent, through the group's
 * LayoutInflater. Every five-argument overload forwards to inflate2$default. That bridge forces
 * attachToRoot to false when the mask bit value 2 is set, then calls the three-argument inflate2.
 */
package view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

public abstract class ViewGroupExtensionsKt {
    /**
     * With attachToRoot false, the group supplies layout params but the new view is not added to
     * it. With true, LayoutInflater adds the view and returns the group rather than the inflated
     * view.
     */
    public static final View inflate2(ViewGroup group, int layoutId, boolean attachToRoot) {
        Intrinsics.checkNotNullParameter(group, "<this>");
        View view = LayoutInflater.from(group.getContext()).inflate(layoutId, group, attachToRoot);
        Intrinsics.checkNotNullExpressionValue(view, "inflate");
        return view;
    }

    public static View inflate2$default(ViewGroup group, int layoutId, boolean attachToRoot, int mask, Object marker) {
        // For example, mask 2 with attachToRoot true inflates without attaching. Other mask bits
        // and the marker are ignored.
        return inflate2(group, layoutId, (mask & 2) != 0 ? false : attachToRoot);
    }

    // The forms Java callers write with the default mask and marker, under both names.
    public static final View inflate(ViewGroup group, int layoutId, boolean attachToRoot, int mask, Object marker) {
        return inflate2$default(group, layoutId, attachToRoot, mask, marker);
    }

    public static final View inflate$default(ViewGroup group, int layoutId, boolean attachToRoot, int mask, Object marker) {
        return inflate2$default(group, layoutId, attachToRoot, mask, marker);
    }

    public static final View inflate2(ViewGroup group, int layoutId, boolean attachToRoot, int mask, Object marker) {
        return inflate2$default(group, layoutId, attachToRoot, mask, marker);
    }
}
