/*
 * Maps each login state onto a progress bar and an input layout's error, logging every step under
 * the tag a subclass returns from getLogTag. handleLoginState returns true only for Complete, so a
 * caller can tell when login has finished. showUpsellOrExit then adds the upsell-or-exit fragment
 * to the activity's fragment container.
 */
package app.login;

import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.zensavel.legacy.login.UpsellOrExitFragment;

import fragments.FragmentUtils;

import app.item.IdRes;

import kotlin.jvm.internal.Intrinsics;

import logging2.Logger2;
import logging2.Logger4;

import view.ViewExtensionsKt;

/**
 * Subclasses supply only the log tag; both flows can still be overridden.
 */
public abstract class BaseLoginCoordinator {

    public abstract String getLogTag();

    public void showUpsellOrExit(FragmentActivity fragmentActivity) {

        Intrinsics.checkNotNullParameter(fragmentActivity, "fragmentActivity");
        Logger2.LoggerCompanion.log(
                Logger4.INSTANCE,
                "onLoginComplete() launching UpsellOrExitFragment",
                getLogTag(),
                false,
                4,
                null
        );
        FragmentUtils.addFragment(fragmentActivity, IdRes.fragmentContainer, UpsellOrExitFragment.Companion.newInstance(), null);

    }

    public boolean handleLoginState(LoginState loginState, ProgressBar progressBar,
                                    TextInputLayout inputLayot) {

        Intrinsics.checkNotNullParameter(loginState, "state");
        Intrinsics.checkNotNullParameter(progressBar, "progressBar");
        Intrinsics.checkNotNullParameter(inputLayot, "textInputLayout");

        // Every call logs once here, then once more in whichever branch matches.
        Logger2.LoggerCompanion.log(Logger4.INSTANCE, "onLoginStateUpdated()", getLogTag(), false, 4, null);

        // Idle and Attempting both clear the error; they differ only in whether the spinner is
        // shown.
        if (loginState instanceof LoginState.Idle) {

            Logger2.LoggerCompanion.log(
                    Logger4.INSTANCE,
                    "onLoginStateUpdated() Default",
                    getLogTag(),
                    false,
                    4,
                    null
            );

            // Hide progress spinner
            ViewExtensionsKt.makeInvisible(progressBar);

            // Reset input layout to remove errors
            inputLayot.setError(null);
        }
        else if (loginState instanceof LoginState.Attempting) {

            Logger2.LoggerCompanion.log(
                    Logger4.INSTANCE,
                    "onLoginStateUpdated() Attempting",
                    getLogTag(),
                    false,
                    4,
                    null
            );

            // Show progress spinner
            ViewExtensionsKt.showView(progressBar);

            // A new attempt clears the message a previous failure left.
            inputLayot.setError(null);
        }
        else if (loginState instanceof LoginState.Complete) {

            Logger2.LoggerCompanion.log(
                    Logger4.INSTANCE,
                    "onLoginStateUpdated() Complete",
                    getLogTag(),
                    false,
                    4,
                    null
            );

            // Hide spinner
            ViewExtensionsKt.makeInvisible(progressBar);

            // Clear any error messages
            inputLayot.setError(null);

            return true;
        }
        else if (loginState instanceof LoginState.Failed) {
            // An empty message leaves the layout's current error as it is; a non-empty one
            // replaces it.
            LoginState.Failed failed = (LoginState.Failed) loginState;

            Logger2.LoggerCompanion.log(
                    Logger4.INSTANCE,
                    "onLoginStateUpdated() Failed w/ error: " + failed.getErrorMessage(),
                    getLogTag(),
                    false,
                    4,
                    null
            );

            // Hide spinner
            ViewExtensionsKt.makeInvisible(progressBar);

            // Display error message if relevant
            if (failed.getErrorMessage().length() > 0) {
                inputLayot.setError(failed.getErrorMessage());
            }
        }

        // Idle, Failed and any subclass other than the four known ones end here, the last after
        // only the first log line and no view change.
        return false;
    }

}
