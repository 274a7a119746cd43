/*
 * Updates the welcome screen's spinner from LoginState and, once login completes, hands off to the
 * upsell-or-exit fragment. Unlike LoginCoordinator it has no input field, so a failure is only
 * logged and never shown. handleLoginState returns true only for Complete, and finishLogin just
 * calls showUpsellOrExit.
 */
package app.login;

import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zensavel.legacy.login.UpsellOrExitFragment;

import fragments.FragmentUtils;

import app.item.IdRes;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import logging2.Logger2;
import logging2.Logger4;

import view.ViewExtensionsKt;

final public class WelcomeCoordinator {

    /**
     * Read only by the constructor; the other logs repeat the literal, so a rename needs every
     * occurrence changed.
     */
    private static final String LOG_TAG = "WelcomeCoordinator";

    /** The login finished: the upsell or the way out (showUpsellOrExit). */
    public void finishLogin(FragmentActivity fragmentActivity) {
        // Null is rejected inside showUpsellOrExit, not here.
        showUpsellOrExit(fragmentActivity);
    }

    public void showUpsellOrExit(FragmentActivity fragmentActivity) {
        Intrinsics.checkNotNullParameter(fragmentActivity, "fragmentActivity");
        Logger2.LoggerCompanion.log(
                Logger4.INSTANCE,
                "onLoginComplete() launching UpsellOrExitFragment",
                "WelcomeCoordinator",
                false,
                4,
                null
        );
        // A new fragment instance is created on every call.
        FragmentUtils.addFragment(fragmentActivity, IdRes.fragmentContainer, UpsellOrExitFragment.Companion.newInstance(), null);
    }

    /**
     * All three arguments must be non-null or the checks below throw.
     */
    public boolean handleLoginState(LoginState state, ProgressBar progressBar, FragmentManager fragmentManager) {
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(progressBar, "progressBar");
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");

        Logger2.LoggerCompanion.log(
                Logger4.INSTANCE,
                "onLoginStateUpdated()",
                "WelcomeCoordinator",
                false,
                4,
                null
        );

        // Only Attempting shows the spinner; every other known state hides it.
        if (state instanceof LoginState.Idle) {

            Logger2.LoggerCompanion.log(
                    Logger4.INSTANCE,
                    "onLoginStateUpdated() Default",
                    "WelcomeCoordinator",
                    false,
                    4,
                    null
            );

            // Hide progress spinner
            ViewExtensionsKt.makeInvisible(progressBar);
        }
        else if (state instanceof LoginState.Attempting) {

            Logger2.LoggerCompanion.log(
                    Logger4.INSTANCE,
                    "onLoginStateUpdated() Attempting",
                    "WelcomeCoordinator",
                    false,
                    4,
                    null
            );

            // Show progress spinner
            ViewExtensionsKt.showView(progressBar);
        }
        else if (state instanceof LoginState.Complete) {

            Logger2.LoggerCompanion.log(
                    Logger4.INSTANCE,
                    "onLoginStateUpdated() Complete",
                    "WelcomeCoordinator",
                    false,
                    4,
                    null
            );

            // Hide spinner
            ViewExtensionsKt.makeInvisible(progressBar);

            // The only branch that returns true.
            return true;
        }
        else if (state instanceof LoginState.Failed) {

            // The message reaches the log only; with no input layout here, the user sees just the
            // spinner disappear.
            Logger2.LoggerCompanion.log(
                    Logger4.INSTANCE,
                    "onLoginStateUpdated() Failed w/ error: " + ((LoginState.Failed) state).getErrorMessage(),
                    "WelcomeCoordinator",
                    false,
                    4,
                    null
            );

            // Hide spinner
            ViewExtensionsKt.makeInvisible(progressBar);
        }

        // Unknown subclasses fall through with no view change after the first log.
        return false;
    }

    /**
     * Each instance logs one init line and holds no fields.
     */
    public WelcomeCoordinator() {
        Logger2.LoggerCompanion.log(
                Logger4.INSTANCE,
                "init()",
                LOG_TAG,
                false,
                4,
                null
        );
    }

    private static final WelcomeCoordinator.Companion Companion = new WelcomeCoordinator.Companion(null);

    private static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
