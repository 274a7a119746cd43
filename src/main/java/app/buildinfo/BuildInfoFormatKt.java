/*
 * Builds a one-line label from a BuildInfo in the form versionName (Build: versionCode-gitHash),
 * with a trailing star.
 */
package app.buildinfo;

import kotlin.jvm.internal.Intrinsics;

public abstract class BuildInfoFormatKt {
    public static final String formatBuildInfo(BuildInfo buildInfo) {
        Intrinsics.checkNotNullParameter(buildInfo, "<this>");
        StringBuilder sb = new StringBuilder();
        sb.append(buildInfo.getVersionName());
        sb.append(" (Build: ");
        sb.append(buildInfo.getVersionCode());
        sb.append('-');
        sb.append(buildInfo.getGitHash());
        sb.append(')');
        // The star is added only when the debug flag is false: name 2.1, code 40 and hash a1b2
        // give "2.1 (Build: 40-a1b2)*", and a debug build drops the star.
        sb.append(buildInfo.isDebugBuild() ? "" : "*");
        return sb.toString();
    }
}
