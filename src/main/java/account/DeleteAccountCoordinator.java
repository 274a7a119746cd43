/*
 * Drives the UI side effects of an account-deletion screen through the host Fragment. Clicking
 * delete shows the host activity's progress bar and then runs the caller's model-update callback,
 * and a submitted deletion hides that bar again, so the two calls are expected in that order. The
 * toolbar's PersonalityView is looked up under ViewIds.toolbarId to toggle its button state and to
 * detach a text watcher when the view is destroyed, and sign-out finishes the activity. Each
 * method resolves the activity or view at call time and skips the UI step when it is missing; the
 * class keeps no state of its own.
 */
package account;

import android.app.Activity;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.base.BaseActivity;
import app.resourceids.ColorIds;
import app.resources.ViewIds;
import com.zensavel.android.core.coreui.ui.personality.PersonalityView;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import logging2.Logger2;
import logging2.Logger4;
import view.ViewExtensionsKt;

public final class DeleteAccountCoordinator{
    private static final Companion Companion = new Companion(null);

    /**
     * The progress bar is shown only when the activity is a BaseActivity with a non-null bar.
     * updateModel runs in every case, even when the fragment is detached and getActivity returns
     * null, and it runs after the bar is made visible.
     */
    public final void onDeleteAccountClicked(Fragment frag, Function0 updateModel) {
        Intrinsics.checkNotNullParameter(frag, "frag");
        Intrinsics.checkNotNullParameter(updateModel, "updateModel");
        Logger4.INSTANCE.d("deleteAccountClicked()", "DeleteAccountCoordinator", true);
        FragmentActivity activity = frag.getActivity();
        BaseActivity baseActivity;
        if (activity instanceof BaseActivity) {
            baseActivity = (BaseActivity) activity;
        } else {
            baseActivity = null;
        }
        if (baseActivity != null) {
            ProgressBar progressBar = baseActivity.getProgressBar();
            if (progressBar != null) {
                ViewExtensionsKt.showView(progressBar);
            }
        }
        updateModel.invoke();
    }

    public final void onDestroyView(Fragment frag, TextWatcher textWatcher) {
        Intrinsics.checkNotNullParameter(frag, "frag");
        Intrinsics.checkNotNullParameter(textWatcher, "textWatcher");
        Logger2.DefaultImpls.d(Logger4.INSTANCE, "onDestroyView()", "DeleteAccountCoordinator", false);
        View view = frag.getView();
        if (view != null) {
            // Whatever view carries toolbarId must be a PersonalityView, or this cast throws
            // ClassCastException.
            PersonalityView personalityView = (PersonalityView) view.findViewById(ViewIds.toolbarId);
            if (personalityView != null) {
                personalityView.removeTextWatcher(textWatcher);
            }
        }
    }

    /**
     * The loading flag is passed with the overlay and primary colors read from the fragment's
     * resources. Nothing happens before the fragment has a view or when no toolbar view is found.
     */
    public final void setPersonalityLoading(Fragment frag, boolean loading) {
        Intrinsics.checkNotNullParameter(frag, "frag");
        View view = frag.getView();
        if (view != null) {
            PersonalityView personalityView = (PersonalityView) view.findViewById(ViewIds.toolbarId);
            if (personalityView != null) {
                personalityView.setButtonState(
                        loading,
                        frag.getResources().getColor(ColorIds.colorOverlay),
                        frag.getResources().getColor(ColorIds.colorPrimary));
            }
        }
    }

    /**
     * Only hides the progress bar, setting it to GONE; unlike onDeleteAccountClicked it runs no
     * callback.
     */
    public final void onAccountDeleteSubmitted(Fragment frag) {
        Intrinsics.checkNotNullParameter(frag, "frag");
        Logger4.INSTANCE.d("onUserAccountDeleteSubmitted()", "DeleteAccountCoordinator", true);
        FragmentActivity activity = frag.getActivity();
        BaseActivity baseActivity;
        if (activity instanceof BaseActivity) {
            baseActivity = (BaseActivity) activity;
        } else {
            baseActivity = null;
        }
        if (baseActivity != null) {
            ProgressBar progressBar = baseActivity.getProgressBar();
            if (progressBar != null) {
                ViewExtensionsKt.hideView(progressBar);
            }
        }
    }

    /**
     * setBusy(true) is applied only to a BaseActivity, and it runs before finish. Any other
     * non-null activity is still finished, and a detached fragment makes this a no-op.
     */
    public final void onUserSignedOut(Fragment frag) {
        Intrinsics.checkNotNullParameter(frag, "frag");
        Logger4.INSTANCE.d("onUserSignedOut()", "DeleteAccountCoordinator", true);
        Activity activity = frag.getActivity();
        if (activity != null) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).setBusy(true);
            }
            activity.finish();
        }
    }

    /**
     * Holds no state. The marker constructor ignores its argument and delegates to the private
     * no-argument one.
     */
    private static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}
    }
}
