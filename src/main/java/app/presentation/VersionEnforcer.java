/*
 * Checks the running build against version data from the view model and either blocks or warns the
 * user. checkAndObserve subscribes to the view model's LiveData, and each emission that carries
 * data goes through handleVersion, which compares the supported minimum build number with the
 * local one. A build below the minimum triggers the optional callback and shows UpgradeDialog,
 * which cannot be dismissed. Depending on isSdkSupported, that dialog offers either a store update
 * or a post and a website for unsupported devices. A build that meets the minimum on an
 * unsupported SDK gets a one-time prompt whose option runs OpenPostAction.
 */
package app.presentation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import app.buildinfo.BuildInfo;
import app.item.IdRes;
import app.item.MiscRes;
import app.item.StringRes2;
import app.version.extensions.VersionExtensionsKt;

import com.zensavel.android.core.coreapi.data.response.version.VersionResponse;
import com.zensavel.android.core.coreretrofit.data.NetworkResource;
import com.zensavel.legacy.prompt.PromptDialog;
import com.zensavel.legacy.prompt.PromptStyleQuestion;

import app.menu.MenuItem2;
import app.resourceids.MenuOrders;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import logging2.Logger2;
import logging2.Logger4;

import prompts.UpdatePromptTracker;

import viewmodels.LatestContentViewModel;

public final class VersionEnforcer {
    public static final Companion Companion = new Companion();
    private final LatestContentViewModel viewModel;
    /**
     * Supplies the local build number that handleVersion compares with the server minimum.
     */
    private final BuildInfo buildInfo;

    public VersionEnforcer(LatestContentViewModel viewModel, BuildInfo buildInfo) {
        this.viewModel = viewModel;
        this.buildInfo = buildInfo;
    }

    /**
     * Runs for each LiveData emission; a resource whose getData is null is only logged and never
     * reaches handleVersion.
     */
    private static void onVersionObserved(VersionEnforcer enforcer, FragmentActivity activity, UpgradeCallback callback, NetworkResource resource) {
        VersionResponse data = (VersionResponse) resource.getData();
        // The first log call's return value is passed as the logger for the second call, so the
        // resource and its data are logged one after the other.
        Logger2.DefaultImpls.log(Logger2.DefaultImpls.log(Logger4.INSTANCE, "checkAndObserve() observed " + resource, "VersionEnforcer", false, 4, null),
                "checkAndObserve: App Version: " + data, "VersionEnforcer", false, 4, null);
        if (data != null) {
            enforcer.handleVersion(activity, callback, data);
        }
    }

    /**
     * Both version values are strings parsed with Integer.parseInt, so a non-numeric or
     * out-of-range value in either throws NumberFormatException. For example, a minimum of 120
     * against a local 118 forces the update, while 118 against 118 falls through to the SDK check.
     */
    private void handleVersion(FragmentActivity activity, UpgradeCallback callback, VersionResponse response) {
        // A build below the supported minimum must update before it can be used
        if (Integer.parseInt(response.getAndroidMinBuildNumberSupported()) > Integer.parseInt(buildInfo.getBuildNumber())) {
            // The callback is optional and fires before the dialog is shown.
            if (callback != null) {
                callback.onForceUpdate();
            }
            // The response reaches the dialog through its arguments, and the class name serves as
            // the fragment tag.
            UpgradeDialog.Companion.newInstance(response).show(activity.getSupportFragmentManager(), UpgradeDialog.class.getName());
        } else if (!VersionExtensionsKt.isSdkSupported(response)) {
            // The prompt is shown only once
            UpdatePromptTracker tracker = UpdatePromptTracker.INSTANCE;
            if (!tracker.wasShown(activity)) {
                // Marking happens before the prompt is built, so an emission arriving afterwards
                // already sees wasShown as true.
                tracker.markShown(activity);
                // The prompt carries a single learn_more option, whose action is an OpenPostAction
                // bound to this activity.
                new PromptDialog.PromptBuilder().setMessage(StringRes2.upgrade_prompt_message).setStyle(PromptStyleQuestion.INSTANCE)
                        .addOption(new MenuItem2(StringRes2.learn_more, MenuOrders.defaultOrder, null, false, new OpenPostAction(activity), 12, null)).build().show(activity);
            }
        }
    }

    /**
     * A null activity makes the call a no-op. With the activity as lifecycle owner, LiveData
     * delivers only while the activity is started and removes the observer when it is destroyed.
     * Each call adds another observer.
     */
    public final void checkAndObserve(FragmentActivity activity, UpgradeCallback callback) {
        if (activity != null) {
            Logger2.DefaultImpls.log(Logger4.INSTANCE, "checkAndObserve()", "VersionEnforcer", false, 4, null);
            getVersionLiveData().observe(activity, resource -> onVersionObserved(this, activity, callback, resource));
        }
    }

    /**
     * Allows the callback to be omitted. When bit value 2 is set in mask, the given callback is
     * dropped and null is used instead; marker is ignored. For example, mask 2 gives
     * checkAndObserve(activity, null), while mask 0 passes the callback through.
     */
    public static void checkAndObserve$default(VersionEnforcer enforcer, FragmentActivity activity, UpgradeCallback callback, int mask, Object marker) {
        enforcer.checkAndObserve(activity, (mask & 2) != 0 ? null : callback);
    }

    private LiveData<NetworkResource<VersionResponse>> getVersionLiveData() {
        return (LiveData) viewModel.getLatest();
    }

    public static final class Companion {

        private Companion() {
            super();
        }
    }

    /**
     * Notified only on the forced-update path, just before UpgradeDialog appears.
     */
    public interface UpgradeCallback {

        void onForceUpdate();
    }

    /**
     * Non-dismissable dialog built from a VersionResponse stored in its arguments; it must be
     * created through newInstance, otherwise onCreateDialog throws.
     */
    public static final class UpgradeDialog extends DialogFragment {
        public static final UpgradeDialogCompanion Companion = new UpgradeDialogCompanion();
        public Map _$_findViewCache = new LinkedHashMap<>();

        public UpgradeDialog() {
            super();
        }

        /**
         * Tries the store app's page for this package first; if no activity handles the market
         * scheme, the ActivityNotFoundException sends the user to the web store page instead.
         */
        private static void openStoreListing(UpgradeDialog dialog, View view) {
            Context context = dialog.getContext();
            String packageName;
            if (context != null) {
                packageName = context.getPackageName();
            } else {
                packageName = null;
            }
            try {
                dialog.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException e) {
                dialog.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }

        /**
         * Opens the same fixed post as OpenPostAction.
         */
        private static void openPost(UpgradeDialog dialog, View view) {
            dialog.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("https://studio.example/post/52032409")));
        }

        private static void openWebsite(UpgradeDialog dialog, View view) {
            dialog.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://studio.example")));
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // A missing key and a value of another type both end as null and throw below.
            // requireArguments itself throws IllegalStateException when no arguments were set at
            // all.
            Serializable serializable = requireArguments().getSerializable("extra_key_version_response");
            VersionResponse response;
            if (serializable instanceof VersionResponse) {
                response = (VersionResponse) serializable;
            } else {
                response = null;
            }
            if (response == null) {
                throw new IllegalArgumentException("No version info found. Did you create this with newInstance(versionResponse)?");
            }
            LayoutInflater layoutInflater = requireActivity().getLayoutInflater();
            // Inflated without a parent because the AlertDialog receives the view through setView.
            View view = layoutInflater.inflate(MiscRes.dialog_upgrade, null);
            // The supported case asks for an update to the displayed minimum version, shows the
            // update notes, and leaves one button that leads to the store. The unsupported case
            // shows fixed texts, with learn_more opening the post and the positive button opening
            // the website.
            if (VersionExtensionsKt.isSdkSupported(response)) {
                ((TextView) view.findViewById(IdRes.upgrade_title))
                        .setText(getString(StringRes2.upgrade_required_version, response.getAndroidMinVersionDisplay()));
                ((TextView) view.findViewById(IdRes.upgrade_message)).setText(response.getAndroidUpdateNotes());
                // Hidden rather than removed, so only the positive action remains visible.
                View negativeButton = (Button) view.findViewById(IdRes.button_negative);
                negativeButton.setVisibility(View.GONE);
                ((Button) view.findViewById(IdRes.button_positive)).setText(StringRes2.update);
                ((Button) view.findViewById(IdRes.button_positive)).setOnClickListener(v -> openStoreListing(this, v));
            } else {
                ((TextView) view.findViewById(IdRes.upgrade_title)).setText(StringRes2.unsupported_title);
                ((TextView) view.findViewById(IdRes.upgrade_message)).setText(StringRes2.unsupported_message);
                ((Button) view.findViewById(IdRes.button_negative)).setText(StringRes2.learn_more);
                ((Button) view.findViewById(IdRes.button_negative)).setOnClickListener(v -> openPost(this, v));
                ((Button) view.findViewById(IdRes.button_positive)).setText(StringRes2.visit_website);
                ((Button) view.findViewById(IdRes.button_positive)).setOnClickListener(v -> openWebsite(this, v));
            }
            Dialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
            // Both outside touches and the back key are disabled, so the dialog can only be left
            // through its buttons, which open other apps without dismissing it.
            dialog.setCanceledOnTouchOutside(false);
            setCancelable(false);
            return dialog;
        }

        public void _$_clearFindViewByIdCache() {
            _$_findViewCache.clear();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            _$_clearFindViewByIdCache();
        }

        public static final class UpgradeDialogCompanion {

            private UpgradeDialogCompanion() {
                super();
            }

            /**
             * Logs first, then stores vr as a Serializable under the key that onCreateDialog
             * reads. Fragment arguments survive recreation, so the dialog can rebuild itself after
             * a configuration change.
             */
            public final UpgradeDialog newInstance(VersionResponse vr) {
                Logger4.INSTANCE.log("newInstance()", "UpgradeDialog", true);
                UpgradeDialog dialog = new UpgradeDialog();
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_key_version_response", vr);
                dialog.setArguments(bundle);
                return dialog;
            }
        }
    }
}
