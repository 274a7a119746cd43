/*
 * Replaces the fragment in the container with id i by passing the activity's support
 * FragmentManager, the id and the fragment to FragmentUtils.replace with a null last argument.
 */
package app.extensions2;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import fragments.FragmentUtils;

import kotlin.jvm.internal.Intrinsics;

public abstract class AppCompatActivityExtensionsKt {
    public static final void replaceFragment(AppCompatActivity appCompatActivity, int i, Fragment fragment) {
        Intrinsics.checkNotNullParameter(appCompatActivity, "<this>");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        FragmentUtils.replace(appCompatActivity.getSupportFragmentManager(), i, fragment, null);
    }
}
