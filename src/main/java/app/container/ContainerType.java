/*
 * Describes one screen a ContainerActivity can host, and travels as a Serializable intent extra,
 * so subclass fields must be serializable. rotatable picks the activity class, createFragment
 * supplies the content, and trackOpen reports the open.
 */
package app.container;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

import analytics2.AnalyticsProvider;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ContainerType implements Serializable {
    private final boolean rotatable;

    public abstract Fragment createFragment();

    public ContainerType(boolean rotatable, DefaultConstructorMarker marker) {
        this(rotatable);
    }

    private ContainerType(boolean rotatable) {
        super();
        this.rotatable = rotatable;
    }

    public final boolean isRotatable() {
        return this.rotatable;
    }

    /**
     * The default only checks its arguments and records nothing; subclasses override it to send
     * analytics.
     */
    public void trackOpen(Context context, AnalyticsProvider analyticsManager) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(analyticsManager, "analyticsManager");
    }
}
