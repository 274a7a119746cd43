/*
 * Takes the Uri of an image that was picked or just taken and logs it. It then hands the Uri's
 * path and the Uri itself to the AwsViewModel's fetchServerInfo. The two entry points follow the
 * same steps and differ only in their log text. A Uri that has no path is dropped without any
 * fetch or error.
 */
package app.avatar;

import android.net.Uri;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import viewmodels.AwsViewModel;

import app.buildinfo.BuildInfo;

import logging2.Logger2;
import logging2.Logger4;

public final class AvatarUploader
{

    private static final AvatarUploaderCompanion Companion = new AvatarUploaderCompanion(null);

    private final AwsViewModel awsViewModel;

    private final BuildInfo buildInfo;

    /**
     * Both dependencies are required. A null argument fails the Kotlin null check and throws
     * before any field is set.
     */
    public AvatarUploader(AwsViewModel awsViewModel, BuildInfo buildInfo)
    {
        Intrinsics.checkNotNullParameter(awsViewModel, "awsViewModel");
        Intrinsics.checkNotNullParameter(buildInfo, "buildInfo");

        this.awsViewModel = awsViewModel;
        this.buildInfo = buildInfo;
    }

    /**
     * uri.getPath() can return null, for example for an opaque Uri such as mailto:x. In that case
     * nothing is fetched and the caller gets no signal.
     */
    public final void onImageSelected2(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "path");
        Logger2.LoggerCompanion.log(Logger4.INSTANCE, "onImageSelected() uri: " + uri, "AvatarUploader", false, 4, null);
        String path = uri.getPath();
        if (path != null) {
            this.awsViewModel.fetchServerInfo(path, uri);
        }
    }

    /**
     * Follows the same flow as onImageSelected2; only the log message differs.
     */
    public final void onImageTaken2(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "path");
        Logger2.LoggerCompanion.log(Logger4.INSTANCE, "onImageTaken() uri: " + uri, "AvatarUploader", false, 4, null);
        String path = uri.getPath();
        if (path != null) {
            this.awsViewModel.fetchServerInfo(path, uri);
        }
    }


    /*==========================
     *- Private -
     =========================*/

    private static final class AvatarUploaderCompanion
    {

        /**
         * The marker is ignored and only selects this delegating constructor.
         */
        public AvatarUploaderCompanion(DefaultConstructorMarker marker)
        {
            this();
        }

        private AvatarUploaderCompanion()
        {
        }

    }
}
