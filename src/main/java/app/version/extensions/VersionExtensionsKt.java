package app.version.extensions;

import android.os.Build;

import com.zensavel.android.core.coreapi.data.response.version.VersionResponse;

import kotlin.jvm.internal.Intrinsics;

public abstract class VersionExtensionsKt {
	/**
	 * Checks whether the current SDK meets the minimum SDK given by the response.
	 *
	 * @receiver the version response
	 * @return true if the SDK is supported, otherwise false
	 */
	public static final boolean isSdkSupported(VersionResponse $this$isSdkSupported) {
		Intrinsics.checkNotNullParameter($this$isSdkSupported, "<this>");
		// A null minimum counts as supported; a non-numeric value makes parseInt throw
		// NumberFormatException.
		return $this$isSdkSupported.getAndroidMinSdkSupported() == null || Integer.parseInt($this$isSdkSupported.getAndroidMinSdkSupported()) <= Build.VERSION.SDK_INT;
	}
}
