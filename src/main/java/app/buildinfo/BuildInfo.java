/*
 * Holds one immutable set of build and device identity values, all set once in the constructor and
 * read through getters. The version code and build number are kept as strings, not numbers.
 * BuildInfoFormatKt reads the version name, version code, git hash and debug flag from it to build
 * a display label.
 */
package app.buildinfo;

import kotlin.jvm.internal.Intrinsics;

public final class BuildInfo {
    private final String androidId;
    private final String appName;
    private final String applicationId;
    private final String buildNumber;
    private final boolean isDebugBuild;
    private final boolean isInternal;
    /**
     * Kept as text, so a value such as 40 is handled as a string wherever it is read.
     */
    private final String versionCode;
    private final String versionName;
    private final String gitHash;

    /**
     * Throws if any string argument is null. The two flags are primitives and cannot be null. The
     * app name and internal flag are stored but have no getter.
     */
    public BuildInfo(String versionName, String versionCode, String applicationId, String gitHash, String buildNumber, String appName, boolean isDebugBuild, boolean isInternal, String androidId) {
        // The constructor takes version name first and android id last, which differs from the
        // field order, so positional callers must follow the parameter list.
        Intrinsics.checkNotNullParameter(versionName, "versionName");
        Intrinsics.checkNotNullParameter(versionCode, "versionCode");
        Intrinsics.checkNotNullParameter(applicationId, "applicationId");
        Intrinsics.checkNotNullParameter(gitHash, "gitHash");
        Intrinsics.checkNotNullParameter(buildNumber, "buildNumber");
        Intrinsics.checkNotNullParameter(appName, "appName");
        Intrinsics.checkNotNullParameter(androidId, "androidId");
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.applicationId = applicationId;
        this.gitHash = gitHash;
        this.buildNumber = buildNumber;
        this.appName = appName;
        this.isDebugBuild = isDebugBuild;
        this.isInternal = isInternal;
        this.androidId = androidId;
    }

    public final String getAndroidId() {
        return this.androidId;
    }

    public final String getApplicationId() {
        return this.applicationId;
    }

    public final String getBuildNumber() {
        return this.buildNumber;
    }

    public final String getGitHash() {
        return this.gitHash;
    }

    public final boolean isDebugBuild() {
        return this.isDebugBuild;
    }

    public final String getVersionCode() {
        return this.versionCode;
    }

    public final String getVersionName() {
        return this.versionName;
    }
}
