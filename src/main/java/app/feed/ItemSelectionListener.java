/*
 * Callback for choosing an item, with an optional string and a playlist type.
 */
package app.feed;

import com.zensavel.android.core.coremodel.model.item.ItemData;

import app.playlist.PlaylistType;

public interface ItemSelectionListener {

    public abstract static class DefaultImpls {
        /**
         * Fills in defaults by mask bit: bit 2 sets the string to null and bit 4 sets the playlist
         * type to PlaylistType.Default, so mask 6 applies both. A non-null last argument throws
         * instead.
         */
        public static void onItemSelected$default(ItemSelectionListener itemSelectionListener, ItemData itemData, String str, PlaylistType playlistType, int i, Object obj) {
            if (obj == null) {
                if ((i & 2) != 0) {
                    str = null;
                }
                if ((i & 4) != 0) {
                    playlistType = PlaylistType.Default;
                }
                itemSelectionListener.onItemSelected(itemData, str, playlistType);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onItemSelected");
        }
    }

    void onItemSelected(ItemData itemData, String str, PlaylistType playlistType);
}
