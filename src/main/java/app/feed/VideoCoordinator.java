/*
 * Opens a click-through link inside the app by replacing a given container's content with a
 * WebViewFragment for that link. It logs construction and each request.
 */
package app.feed;

import androidx.fragment.app.FragmentManager;

import com.zensavel.android.core.coreui.ui.fragment.WebViewFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.item.StringRes2;
import logging.Logger2;
import logging.Logger4;

public final class VideoCoordinator {
    public static final Companion Companion = new Companion(null);

    public VideoCoordinator() {
        Logger2.DefaultImpls.log$default(Logger4.INSTANCE, "init()", "VideoCoordinator", false, 4, (Object) null);
    }

    public final void showClickThroughPage(FragmentManager fragmentManager, String clickThroughLink, int containerId) {
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        Logger2.DefaultImpls.log$default(Logger4.INSTANCE, "onViewAd() clickThroughLink " + clickThroughLink, "VideoCoordinator", false, 4, (Object) null);
        // Null or empty links are logged but open nothing.
        if (clickThroughLink != null && clickThroughLink.length() != 0) {
            // replace removes fragments already in the container. commit schedules the transaction
            // rather than running it at once. The tag "WebViewFragment" lets the fragment be found
            // later.
            fragmentManager.beginTransaction().replace(containerId, WebViewFragment.Companion.newInstance(clickThroughLink, StringRes2.webViewTitle), "WebViewFragment").commit();
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
