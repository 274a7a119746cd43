/*
 * Responds to filter and sort choices by building a UrlFilterFragment for the given URL and
 * pushing it through the Navigator. A filter choice opens the URL as shows, and a sort choice
 * opens it as episodes. When no navigator is set, the fragment is still built but is never shown.
 */
package app.deeplink;

import com.zensavel.android.core.coremodel.model.item.ItemType;
import com.zensavel.legacy.content.UrlFilterFragment;

import app.filter.FilterListener;
import app.navigation.Navigator;

import kotlin.jvm.internal.Intrinsics;

public final class UrlFilterNavigator implements FilterListener
{

    private final Navigator navigator;

    @Override
    public void onFilterSelected(String showsUrl) {
        Intrinsics.checkNotNullParameter(showsUrl, "showsUrl");
        UrlFilterFragment fragment = UrlFilterFragment.Companion.newInstance(showsUrl, false, ItemType.SHOW);
        Navigator navigator = this.navigator;
        if (navigator != null) {
            // Mask 2 makes DefaultImpls use its default of false for isModal, so the push is
            // always non-modal. A non-null last argument would throw, so null is passed.
            Navigator.DefaultImpls.pushFragment(navigator, fragment, false, 2, null);
        }
    }

    @Override
    public void onSortSelected(String vodUrl) {
        Intrinsics.checkNotNullParameter(vodUrl, "vodUrl");
        UrlFilterFragment urlFilterFragment = UrlFilterFragment.Companion.newInstance(vodUrl, false, ItemType.EPISODE);
        Navigator navigator = this.navigator;
        if (navigator != null)  {
            Navigator.DefaultImpls.pushFragment(navigator, urlFilterFragment, false, 2, null);
        }
    }

    /**
     * navigator may be null, and the callbacks check for that case before each push.
     */
    public UrlFilterNavigator(Navigator navigator)
    {
        this.navigator = navigator;
    }
}
