package app.extensions;

import app.core.AnalyticsApp;
import app.core.RemoteApp;

import android.app.Application;

import jk.s;

/**
 * Application wrapper for analytics
 *
 * @return
 *      AnalyticsApp object that wrap the application
 */
public abstract class ApplicationExtensionsKt {
  /**
   * Returns the same object cast, not a wrapper. It throws IllegalStateException rather than
   * ClassCastException when the Application does not implement AnalyticsApp.
   */
  public static final AnalyticsApp getAnalyticsApp(Application $this$analyticsApp) {
    s.f($this$analyticsApp, "<this>");
    if ($this$analyticsApp instanceof AnalyticsApp) {
      return (AnalyticsApp) $this$analyticsApp;
    } else {
      throw new IllegalStateException("ApplicationExtensions.TAGS: Attempting to cast Application to AnalyticsApp when the Application is not an instance of AnalyticsApp.");
    }
  }

  /**
   * Application wrapper for remote configuration store
   *
   * @return
   *     RemoteApp object that wrap the application
   */
  public static final RemoteApp getRemoteApp(Application $this$remoteApp) {
    // Same rule for RemoteApp: the Application itself must implement it, and that same object is
    // returned.
    s.f($this$remoteApp, "<this>");
    if ($this$remoteApp instanceof RemoteApp) {
      return (RemoteApp) $this$remoteApp;
    } else {
      throw new IllegalStateException("ApplicationExtensions.TAGS: Attempting to cast Application to RemoteApp when the Application is not an instance of RemoteApp.");
    }
  }
}
