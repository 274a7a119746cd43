/*
 * Value wrapper around one Fragment. Equality, hashCode and toString all delegate to that
 * fragment, so two instances are equal exactly when they wrap equal fragments.
 */
package app.ui;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadSectionArguments {
    private final Fragment fragment;

    public DownloadSectionArguments(Fragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }

        if(!(o instanceof DownloadSectionArguments)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.fragment, ((DownloadSectionArguments)o).fragment)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // A null fragment makes this throw NullPointerException, while equals compares null
        // fragments without error.
        return this.fragment.hashCode();
    }

    @Override
    public String toString() {
        return "DownloadSectionArguments(fragment=" + this.fragment + ")";
    }
}
