/*
 * Holds the api/v1 and api/v2 path prefixes; the singleton INSTANCE has no state.
 */
package com.zensavel.android.core.coreapi.data;

public final class ApiVersions {
    public static final ApiVersions INSTANCE = new ApiVersions();
    public static final String V1 = "api/v1";
    public static final String V2 = "api/v2";

    private ApiVersions() {
    }
}
