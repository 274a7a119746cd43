package app.navigation;

import android.net.Uri;

import com.zensavel.android.core.coremodel.model.item.ItemData;

import ui.base.BaseFragment;

public interface Navigator
{
    void openUri(Uri uri);

    void showItemDetails(ItemData itemData);

    void pushFragment(BaseFragment baseFragment, boolean isModal);

    /** A push that is not modal (the Kotlin callers' one-argument form). */
    default void pushFragment(BaseFragment baseFragment) {
        pushFragment(baseFragment, false);
    }

    public abstract static class DefaultImpls {

        /**
         * Calls pushFragment, using false for isModal when bit 2 of the mask is set.
         */
        public static void pushFragment(
                Navigator navigator,
                BaseFragment fragment,
                boolean isModal,
                int mask,
                Object marker
        ) {
            // Callers must pass null here; any other value throws.
            if (marker != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: pushFragment"
                );
            }
            // Bit 2 marks isModal as omitted, so mask 2 forces false whatever value was passed.
            if ((mask & 2) != 0) {
                isModal = false;
            }
            navigator.pushFragment(fragment, isModal);
        }
    }
}
