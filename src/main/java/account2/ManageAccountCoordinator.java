/*
 * Handles the manage-account screen's user actions on behalf of a hosting fragment. Each handler
 * first logs its event through AppLogger. The delete and sign-out click handlers then run the
 * caller's updateModel callback. Delete also adds a DeleteAccountFragment under a fixed tag. It is
 * skipped when a fragment with that tag is already in the parent fragment manager. After sign-out
 * completes, the fragment's activity is finished.
 */
package account2;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import applog.AppLogger;

import app.base.BaseActivity;

import com.zensavel.android.feature.account.delete.ui.DeleteAccountFragment;

import extensions.ObserveExtensions;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.resources.ViewIds;

public final class ManageAccountCoordinator {
    private static final ConstructorMarker Companion = new ConstructorMarker((DefaultConstructorMarker) null);

    public final void onDeleteAccountClicked(final Fragment frag, Function0 updateModel) {
        Intrinsics.checkNotNullParameter(frag, "frag");
        Intrinsics.checkNotNullParameter(updateModel, "updateModel");
        // This guards against repeated taps. A second click while the tagged fragment is still
        // registered returns before logging or invoking updateModel.
        if (frag.getParentFragmentManager().findFragmentByTag("DeleteAccountFragment") != null) {
            return;
        }
        AppLogger.instance.log("onDeleteAccountClicked()", "ManageAccountCoordinator", true);
        // The model update runs before the fragment is added, so the new fragment is created after
        // the caller's state change.
        updateModel.invoke();
        // The tag here must stay identical to the one searched above, or the duplicate check would
        // never match.
        ObserveExtensions.addFragment(frag, ViewIds.controlsId, DeleteAccountFragment.Companion.newInstance(), true, "DeleteAccountFragment");
    }

    public final void onSignOutClicked(final Fragment frag, Function0 updateModel) {
        Intrinsics.checkNotNullParameter(frag, "frag");
        Intrinsics.checkNotNullParameter(updateModel, "updateModel");
        AppLogger.instance.log("onSignOutClicked()", "ManageAccountCoordinator", true);
        // Sign-out only logs and runs the callback. Finishing the activity happens later, in
        // onUserSignedOut.
        updateModel.invoke();
    }

    public final void onUserSignedOut(Fragment frag) {
        Intrinsics.checkNotNullParameter(frag, "frag");
        AppLogger.instance.log("onUserSignedOut()", "ManageAccountCoordinator", true);
        // getActivity returns null when the fragment is detached. In that case only the log entry
        // is written.
        Activity activity = frag.getActivity();
        if (activity != null) {
            // Only BaseActivity subclasses are marked busy before finishing. Other activities are
            // finished directly.
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).setBusy(true);
            }
            activity.finish();
        }
    }

    private static final class ConstructorMarker {
        public /* synthetic */ ConstructorMarker(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private ConstructorMarker() {
        }
    }
}
