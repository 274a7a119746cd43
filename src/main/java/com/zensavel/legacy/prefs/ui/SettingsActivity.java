/*
 * Hosts the settings screen. onCreate shows RTSettingsFragment in the IdRes.f container and
 * inflates an optional cover stub. As a Navigator, it pushes further fragments onto the same
 * container with back-stack entries and opens URIs through ACTION_VIEW. setBusy logs the flag and
 * signs out with a lazily created SoundboardPlayer and the Koin-resolved AppInitializer. Launching
 * and pressing back each override the window transition with AttrIds values.
 */
package com.zensavel.legacy.prefs.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.base.BaseActivity;
import android.net.Uri;
import app.navigation.Navigator;
import com.zensavel.android.core.coremodel.model.item.ItemData;
import ui.base.BaseFragment;
import app.item.IdRes;
import app.item.MiscRes;
import app.resid.ViewIds;
import app.resourceids.AttrIds;
import app.session.SoundboardPlayer;

import com.zensavel.legacy.prefs.ui.fragment.RTSettingsFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import startup.AppInitializer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SettingsActivity extends BaseActivity implements Navigator {

    public static final Companion Companion = new Companion(null);
    public Map viewCache = new LinkedHashMap();
    /**
     * Assigned in the constructor because PrefsResolver needs this activity as its
     * ComponentCallbacks. Resolution waits until the first getPrefsRepository call and runs under
     * a lock.
     */
    private final Lazy prefsRepository$delegate;
    private final Lazy signOutHelper$delegate = LazyKt.lazy(SignOutHelperFactory.INSTANCE);


    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void launch(Activity context) {
            Intrinsics.checkNotNullParameter(context, "context");
            context.startActivity(new Intent(context, SettingsActivity.class));
            // Must follow startActivity so the transition applies to the activity just started.
            context.overridePendingTransition(AttrIds.attrPadding, AttrIds.attrMaxWidth);
        }

        private Companion() {}
    }


    /** The launch its Kotlin callers make on the class (SettingsActivity.launch). */
    public static void launch(Activity context) {
        Companion.launch(context);
    }

    public SettingsActivity() {
        prefsRepository$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new PrefsResolver(this, null, null));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(MiscRes.d);
        // replace removes whatever the container holds, so after recreation a fresh
        // RTSettingsFragment takes the place of a restored one instead of stacking on it.
        this.getSupportFragmentManager().beginTransaction().replace(IdRes.f, RTSettingsFragment.Companion.newInstance()).commit();
        // Both the parent and the stub are optional; if either is missing, the inflate is skipped.
        FrameLayout parent = ((FrameLayout)this.findViewById(IdRes.g));
        if(parent != null) {
            ViewStub stub = (ViewStub)parent.findViewById(ViewIds.imageCover);
            if(stub != null) {
                stub.inflate();
            }
        }
    }

    /** The settings' own screens (update email and password, debug settings) over the list; back returns to it. */
    @Override
    public void pushFragment(BaseFragment fragment, boolean isModal) {
        // Every push adds a back-stack entry, so back returns to the previous screen before the
        // activity itself is left.
        getSupportFragmentManager().beginTransaction().replace(IdRes.f, fragment).addToBackStack(null).commit();
    }

    @Override
    public void openUri(Uri uri) {
        // startActivity throws ActivityNotFoundException when no app can handle the uri.
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /** The settings show no catalogue items. */
    @Override
    public void showItemDetails(ItemData itemData) {
    }

    @Override
    public void setBusy(boolean busy) {
        String message = "onSignedOut() manual: " + busy;
        this.logMessage(message, "SettingsActivity", true);
        // Calling getPrefsRepository here triggers the Koin lookup on first use.
        this.getSignOutHelper().signOut(this.getApplication(), this.getPrefsRepository());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super, so the transition applies when back finishes the activity.
        this.overridePendingTransition(AttrIds.attrMaxWidth, AttrIds.attrMinWidth);
    }

    private final SoundboardPlayer getSignOutHelper() {
        return ((SoundboardPlayer)this.signOutHelper$delegate.getValue());
    }

    @Override
    protected String defaultTag() {
        return "SettingsActivity";
    }

    @Override
    public ProgressBar getProgressBar() {
        // Returns null when the current layout has no view with id IdRes.k3.
        return ((ProgressBar)this.findViewById(IdRes.k3));
    }

    @Override
    public ServiceConnection getServiceConnection() {
        return null;
    }

    public final AppInitializer getPrefsRepository() {
        return (AppInitializer)this.prefsRepository$delegate.getValue();
    }
}
