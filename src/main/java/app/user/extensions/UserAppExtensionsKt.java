package app.user.extensions;

import android.app.Application;

import kotlin.jvm.internal.Intrinsics;

import repository.RepositoryOwner;

public abstract class UserAppExtensionsKt {
	/**
	 * A simple extension function to automatically cast an application to an UserApp.
	 *
	 * @receiver the current application
	 * @return the current application as an UserApp
	 */
	public static final RepositoryOwner asUserApp(Application $this$asUserApp) {
		Intrinsics.checkNotNullParameter($this$asUserApp, "<this>");
		// The Application subclass must implement RepositoryOwner; otherwise this throws
		// IllegalStateException instead of failing at the cast.
		if (!($this$asUserApp instanceof RepositoryOwner)) {
			throw new IllegalStateException("ApplicationExtensions.TAGS: Attempting to cast Application to UserApp when the Application is not an instance of UserApp.");
		} else {
			return (RepositoryOwner)$this$asUserApp;
		}
	}
}
