/*
 * Opens a URL in a Custom Tab whose toolbar uses the app's accent color, optionally sending extra
 * HTTP request headers. openCustomTab$default, launch and launch$default all forward to
 * openCustomTab, and they drop the headers when bit 4 of mask is set.
 */
package app.browser;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import app.resourceids.ColorIds;

public abstract class CustomTabsLauncher {

  public static void openCustomTab(@NonNull CustomTabsIntent.Builder builder,
      @NonNull Context context,
      @NonNull String uri, @Nullable Bundle headers) {
    int toolbarColor = ContextCompat.getColor(context, ColorIds.colorAccent);
    // This changes the caller's builder, so a builder that is reused keeps the accent toolbar
    // color.
    builder.setToolbarColor(toolbarColor);
    CustomTabsIntent customTabsIntent = builder.build();
    if (headers != null) {
      // The key matches Android's Browser.EXTRA_HEADERS, the extra a browser reads for additional
      // request headers.
      customTabsIntent.intent.putExtra("com.android.browser.headers", headers);
    }
    customTabsIntent.launchUrl(context, Uri.parse(uri));
  }

  public static void openCustomTab$default(CustomTabsIntent.Builder builder,
      Context context,
      String uri, Bundle headers, int mask, Object obj) {
    // Only bit 4 of mask is read, and obj is ignored. With mask 4 the tab opens without headers
    // even when headers is non-null.
    openCustomTab(builder, context, uri, (mask & 4) != 0 ? null : headers);
  }

  // The names callers use for openCustomTab with its default mask and marker.
  public static void launch(CustomTabsIntent.Builder builder, Context context, String uri, Bundle headers, int mask, Object obj) {
    openCustomTab$default(builder, context, uri, headers, mask, obj);
  }

  public static void launch$default(CustomTabsIntent.Builder builder, Context context, String uri, Bundle headers, int mask, Object obj) {
    openCustomTab$default(builder, context, uri, headers, mask, obj);
  }
}
