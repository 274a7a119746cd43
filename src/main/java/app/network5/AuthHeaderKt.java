/*
 * Builds an Authorization header value by prefixing a non-null token with "Bearer ", so "abc"
 * becomes "Bearer abc".
 */
package app.network5;

import kotlin.jvm.internal.Intrinsics;

/** Extensions for Authorization headers */

public abstract class AuthHeaderKt {

    public static final String toBearerHeader(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        StringBuilder sb2 = new StringBuilder();
        sb2.append("Bearer ");
        sb2.append(str);
        return sb2.toString();
    }
}
