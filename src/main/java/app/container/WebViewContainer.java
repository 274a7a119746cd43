package app.container;

import com.zensavel.android.core.coreui.ui.fragment.WebViewFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Rotatable container for an arbitrary URL, which must not be null.
 */
public final class WebViewContainer extends ContainerType {
    private final String url;

    @Override
    public WebViewFragment createFragment() {
        // Mask 2 keeps the default for the second argument, passed as null, so only the URL is
        // set.
        return WebViewFragment.Companion.newInstance2$default(WebViewFragment.Companion, this.url, null, 2, null);
    }

    public WebViewContainer(String url) {
        super(true, null);
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
    }
}
