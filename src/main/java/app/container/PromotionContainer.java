/*
 * Portrait-only container that shows a PromotionFragment for the marketing banner item it holds.
 * The banner is required and travels inside the serialized container in the launching Intent.
 */
package app.container;

import androidx.fragment.app.Fragment;

import com.zensavel.android.core.coremodel.model.item.ItemData;
import com.zensavel.legacy.main.PromotionFragment;

import kotlin.jvm.internal.Intrinsics;

public final class PromotionContainer extends ContainerType {
    private final ItemData marketingBanner;

    @Override
    public Fragment createFragment() {
        return PromotionFragment.Companion.newInstance(marketingBanner);
    }

    public PromotionContainer(ItemData marketingBanner) {
        super(false, null);
        Intrinsics.checkNotNullParameter(marketingBanner, "marketingBanner");
        this.marketingBanner = marketingBanner;
    }
}
