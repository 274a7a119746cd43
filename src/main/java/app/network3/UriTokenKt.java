/*
 * Adds an access token to a Uri as a "token" query parameter. buildAuthUri copies the Uri with
 * buildUpon, appends the token through appendAuthToken and builds a new Uri, leaving the input
 * unchanged.
 */
package app.network3;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public abstract class UriTokenKt {
    public static final Uri.Builder appendAuthToken(Uri.Builder builder, String accessToken) {
        Intrinsics.checkNotNullParameter(builder, "<this>");
        Intrinsics.checkNotNullParameter(accessToken, "accessToken");
        // The token is appended, not replaced: a Uri that already has a token parameter ends up
        // with two of them. The builder percent-encodes the value.
        Uri.Builder appendQueryParameter = builder.appendQueryParameter("token", accessToken);
        Intrinsics.checkNotNullExpressionValue(appendQueryParameter, "appendQueryParameter(\"token\", accessToken)");
        return appendQueryParameter;
    }

    public static final Uri buildAuthUri(Uri uri, String accessToken) {
        Intrinsics.checkNotNullParameter(uri, "<this>");
        Intrinsics.checkNotNullParameter(accessToken, "accessToken");
        Uri.Builder builder = uri.buildUpon();
        Intrinsics.checkNotNullExpressionValue(builder, "buildUpon()");
        Uri build = appendAuthToken(builder, accessToken).build();
        Intrinsics.checkNotNullExpressionValue(build, "appendAuthToken");
        return build;
    }
}
