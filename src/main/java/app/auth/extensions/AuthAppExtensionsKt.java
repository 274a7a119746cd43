package app.auth.extensions;

import android.app.Application;

import datasource.DataSourceOwner;

import kotlin.jvm.internal.Intrinsics;

public abstract class AuthAppExtensionsKt {
	/**
	 * A simple extension function to automatically cast an application to an AuthApp.
	 *
	 * @receiver the current application
	 * @return the current application as an AuthApp
	 */
	public static final DataSourceOwner asAuthApp(Application $this$asAuthApp) {
		Intrinsics.checkNotNullParameter($this$asAuthApp, "<this>");
		// The Application subclass must implement DataSourceOwner; otherwise this throws
		// IllegalStateException instead of failing at the cast.
		if (!($this$asAuthApp instanceof DataSourceOwner)) {
			throw new IllegalStateException("ApplicationExtensions.TAGS: Attempting to cast Application to AuthApp when the Application is not an instance of AuthApp.");
		} else {
			return (DataSourceOwner)$this$asAuthApp;
		}
	}
}
