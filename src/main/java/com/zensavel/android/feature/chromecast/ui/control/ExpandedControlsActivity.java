/*
 * Shows the Cast framework's expanded media controller and writes a log line for each lifecycle
 * callback. onCreate builds a ChromecastCoordinator from the application's analytics provider.
 * onCreateOptionsMenu uses it to attach the cast route to the inflated menu, and onResume uses it
 * for screen tracking. onDestroy drops it, and after that both paths skip it through their null
 * checks.
 */
package com.zensavel.android.feature.chromecast.ui.control;

import android.app.Application;
import android.os.Bundle;
import android.view.Menu;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;
import castresources.MenuIds;
import app.resid.ViewIds;
import ui.cast.ChromecastCoordinator;
import app.extensions.ApplicationExtensionsKt;
import logging.Logger4;
import analytics2.AnalyticsProvider;

public final class ExpandedControlsActivity extends ExpandedControllerActivity {
  private static final Companion companion = new Companion();

  private ChromecastCoordinator castController;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Logger4.INSTANCE.log("onCreate()", "ExpandedControlsActivity", true);

    Application app = getApplication();
    AnalyticsProvider analytics = ApplicationExtensionsKt.getAnalyticsApp(app).getAnalytics();
    // Each activity instance makes its own coordinator, so a recreated activity does not share one
    // with the previous instance.
    castController = new ChromecastCoordinator(analytics);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);

    Logger4.INSTANCE.log("onCreateOptionsMenu()", "ExpandedControlsActivity", true);

    getMenuInflater().inflate(MenuIds.expandedControls, menu);

    if (castController != null) {
      Application app = getApplication();
      // Hands the menu and ViewIds.buttonPlay to the coordinator, which does the cast route setup.
      // This is skipped once onDestroy has cleared the field.
      castController.onCreateCastRoute(app, menu, ViewIds.buttonPlay);
    }
    // Returning true lets the inflated menu be shown.
    return true;
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    Logger4.INSTANCE.log("onBackPressed()", "ExpandedControlsActivity", true);
  }

  @Override
  protected void onPause() {
    super.onPause();
    Logger4.INSTANCE.log("onPause()", "ExpandedControlsActivity", true);
  }

  @Override
  protected void onResume() {
    super.onResume();
    Logger4.INSTANCE.log("onResume()", "ExpandedControlsActivity", true);

    Application app = getApplication();
    AnalyticsProvider analytics = ApplicationExtensionsKt.getAnalyticsApp(app).getAnalytics();
    Application app2 = getApplication();
    // Every resume counts as a view of this screen. It is reported once directly to the analytics
    // provider and once more through the coordinator, under the same name.
    analytics.trackScreen(app2, "Expanded Cast Controls");

    if (castController != null) {
      castController.trackScreen("Expanded Cast Controls");
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    Logger4.INSTANCE.log("onStart()", "ExpandedControlsActivity", true);
  }

  @Override
  protected void onStop() {
    super.onStop();
    Logger4.INSTANCE.log("onStop()", "ExpandedControlsActivity", true);
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    Logger4.INSTANCE.log("onRestart()", "ExpandedControlsActivity", true);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    Logger4.INSTANCE.log("onDestroy()", "ExpandedControlsActivity", true);
    // Releases this activity's reference to the coordinator. The null checks in
    // onCreateOptionsMenu and onResume then skip it.
    castController = null;
  }

  @Override
  protected void onUserLeaveHint() {
    super.onUserLeaveHint();
    Logger4.INSTANCE.log("onUserLeaveHint()", "ExpandedControlsActivity", true);
  }

  private static final class Companion {
    private Companion() {}
  }
}
