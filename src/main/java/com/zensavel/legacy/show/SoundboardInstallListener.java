/*
 * Reacts to each stage of the dynamic feature install started from ShowFragment's secrets menu
 * item, driving the dialog and progress bar built there. onStarted shows the dialog, onInstalling
 * makes the bar indeterminate, and onProgress switches it to a fixed value. Success and error both
 * dismiss the dialog. On success, the newly installed code is made loadable and the given intent
 * is started from the fragment's activity.
 */
package com.zensavel.legacy.show;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import app.dynamicfeature.DynamicFeatureStateListener;

import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.play.core.splitcompat.SplitCompat;

import ui.base.BaseFragment;

public final class SoundboardInstallListener implements DynamicFeatureStateListener {
    final AlertDialog dialog;
    final ShowFragment fragment;
    final Toolbar toolbar;
    final ProgressBar bar;

    SoundboardInstallListener(AlertDialog alertDialog, ShowFragment showFragment, Toolbar toolbar2, ProgressBar progressBar) {
        this.dialog = alertDialog;
        this.fragment = showFragment;
        this.toolbar = toolbar2;
        this.bar = progressBar;
    }

    @Override
    public void onInstalling() {
        BaseFragment.logLifecycleEvent(fragment, "AlexSoundboard.DynamicFeatureStateListener.onInstalling()", null, true, 2, null);
        // The bar stays indeterminate until the first progress value arrives.
        this.bar.setIndeterminate(true);
    }

    @Override
    public void onProgress(int i) {
        this.bar.setIndeterminate(false);
        // ProgressBar clamps the value to its range, which addSecretsMenu sets to 0 through 100.
        this.bar.setProgress(i);
    }

    @Override
    public void onInstallSuccess(Intent intent) {
        try {
            Intrinsics.checkNotNullParameter(intent, "intent");
            BaseFragment.logLifecycleEvent(fragment, "AlexSoundboard.DynamicFeatureStateListener.onInstallSuccess()", null, true, 2, null);
            // SplitCompat.install on a fresh package context makes the newly downloaded split's
            // code and resources available to this process before the intent is started.
            SplitCompat.install(this.toolbar.getContext().createPackageContext(this.toolbar.getContext().getPackageName(), 0));
            Context activity = this.fragment.getActivity();
            // A detached fragment skips the launch, but the dialog is still dismissed.
            if (activity != null) {
                activity.startActivity(intent);
            }
            this.dialog.dismiss();
        } catch (Throwable thrown) {
            // Any exception, including the checked one createPackageContext can throw, is rethrown
            // as is instead of being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onError() {
        this.dialog.dismiss();
        View view = this.fragment.getView();
        if (view != null) {
            // The snackbar needs a view, so without one only the log entry is written. Duration 0
            // is Snackbar.LENGTH_LONG.
            Snackbar.make(view, "Unable to download secret feature.", 0).show();
        }
        BaseFragment.logLifecycleEvent(this.fragment, "AlexSoundboard.DynamicFeatureStateListener.onError() Unable to download secret feature.", null, true, 2, null);
    }

    @Override
    public void onStarted() {
        this.dialog.show();
    }

    @Override
    public void onCanceled() {
        // Cancellation uses the interface's default handling; the dialog is not dismissed here.
        DynamicFeatureStateListener.DefaultImpls.onCanceled(this);
    }

    // Rethrows any exception, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
