/*
 * Drives the login screen's views from LoginState updates under the fixed tag "LoginCoordinator",
 * with the same logic as BaseLoginCoordinator. The spinner shows only while Attempting, and the
 * input error is cleared on Idle, Attempting and Complete. A non-empty failure message is shown.
 * handleLoginState returns true only on Complete, and each construction logs an init line.
 */
package app.login;

import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputLayout;
import com.zensavel.legacy.login.UpsellOrExitFragment;

import fragments.FragmentUtils;

import app.item.IdRes;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import logging2.Logger2;
import logging2.Logger4;

import view.ViewExtensionsKt;

final public class LoginCoordinator {

    /**
     * Used only by the constructor's log; the other calls repeat the same literal, so a rename
     * must change all of them.
     */
    private static final String LOG_TAG = "LoginCoordinator";

    private static final Companion Companion = new Companion(null);

    /**
     * Adds a new UpsellOrExitFragment into the container with id IdRes.fragmentContainer of the
     * given activity.
     */
    public void showUpsellOrExit(FragmentActivity fragmentActivity) {
        Intrinsics.checkNotNullParameter(fragmentActivity, "fragmentActivity");
        Logger2.LoggerCompanion.log(
                Logger4.INSTANCE,
                "onLoginComplete() launching UpsellOrExitFragment",
                "LoginCoordinator",
                false,
                4,
                null
        );
        FragmentUtils.addFragment(fragmentActivity, IdRes.fragmentContainer, UpsellOrExitFragment.Companion.newInstance(), null);
    }

    /**
     * All four arguments are checked for null first, and a null throws before any view is touched.
     */
    public boolean handleLoginState(LoginState state, ProgressBar progressBar, FragmentManager fragmentManager,
                                    TextInputLayout inputLayot) {
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(progressBar, "progressBar");
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        Intrinsics.checkNotNullParameter(inputLayot, "textInputLayout");

        Logger2.LoggerCompanion.log(
                Logger4.INSTANCE,
                "onLoginStateUpdated()",
                "LoginCoordinator",
                false,
                4,
                null
        );

        // Both Idle and Attempting reset the error; only Attempting shows the spinner.
        if (state instanceof LoginState.Idle) {

            Logger2.LoggerCompanion.log(
                    Logger4.INSTANCE,
                    "onLoginStateUpdated() Default",
                    "LoginCoordinator",
                    false,
                    4,
                    null
            );

            // Hide progress spinner
            ViewExtensionsKt.makeInvisible(progressBar);

            // Reset input layout to remove errors
            inputLayot.setError(null);
        }
        else if (state instanceof LoginState.Attempting) {

            Logger2.LoggerCompanion.log(
                    Logger4.INSTANCE,
                    "onLoginStateUpdated() Attempting",
                    "LoginCoordinator",
                    false,
                    4,
                    null
            );

            // Show progress spinner
            ViewExtensionsKt.showView(progressBar);

            // Clears a message a previous failure left.
            inputLayot.setError(null);
        }
        else if (state instanceof LoginState.Complete) {

            Logger2.LoggerCompanion.log(
                    Logger4.INSTANCE,
                    "onLoginStateUpdated() Complete",
                    "LoginCoordinator",
                    false,
                    4,
                    null
            );

            // Hide spinner
            ViewExtensionsKt.makeInvisible(progressBar);

            // Clear any error messages
            inputLayot.setError(null);

            // The caller sees true here and nowhere else.
            return true;
        }
        else if (state instanceof LoginState.Failed) {
            // The instanceof test just above guarantees this cast succeeds.
            LoginState.Failed failed = (LoginState.Failed) state;

            Logger2.LoggerCompanion.log(
                    Logger4.INSTANCE,
                    "onLoginStateUpdated() Failed w/ error: " + failed.getErrorMessage(),
                    "LoginCoordinator",
                    false,
                    4,
                    null
            );

            // Hide spinner
            ViewExtensionsKt.makeInvisible(progressBar);

            // Display error message if relevant
            if (failed.getErrorMessage().length() > 0) {
                // An empty message keeps whatever error the layout already shows: Failed("") after
                // Failed("x") leaves "x" visible.
                inputLayot.setError(failed.getErrorMessage());
            }
        }

        // Idle, Attempting, Failed and any unknown subclass all return false.
        return false;
    }

    /**
     * Logs once per instance; there is no other state to set up.
     */
    public LoginCoordinator() {
        Logger2.LoggerCompanion.log(
                Logger4.INSTANCE,
                "init()",
                LOG_TAG,
                false,
                4,
                null
        );
    }

    private static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
