/*
 * Rotatable container that opens a WebViewFragment on a required URL, which is stored and
 * serialized with the container.
 */
package app.container;

import com.zensavel.android.core.coreui.ui.fragment.WebViewFragment;

import kotlin.jvm.internal.Intrinsics;

public final class WebViewContainer extends ContainerType {
    private final String url;

    @Override
    public WebViewFragment createFragment() {
        // No loading text: only the URL is set.
        return WebViewFragment.Companion.newInstance2(this.url, null);
    }

    public WebViewContainer(String url) {
        super(true, null);
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
    }
}
