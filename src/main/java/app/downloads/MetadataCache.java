/*
 * Reads cached item metadata from per-item SharedPreferences files and parses it back into
 * ItemData. Each item UUID names a file "cache-<uuid>", and its keys "item", "show" and "season"
 * hold JSON ItemsResponse bodies. loadItem, loadShow and loadSeason all go through readItem, which
 * reads the string, parses it with Gson and returns the first data element. A separate
 * "cache-index" file lists the cached keys under "caches". A key with no stored string yields null
 * rather than an exception.
 */
package app.downloads;

import android.content.Context;

import com.google.gson.Gson;
import com.zensavel.android.core.coreapi.data.items.ItemsResponse;
import com.zensavel.android.core.coremodel.model.item.ItemData;
import com.zensavel.legacy.api.SVODAPI;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import logging.AppLogger;
import logging.Logger;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

public final class MetadataCache {
    public static final Defaults Companion = new Defaults();
    private final SVODAPI svodApi;
    private final Gson gson;

    /**
     * Returns null when no string is stored under the key. It also returns null when the parsed
     * data list is empty or its first element is not ItemData; only this second case is reported
     * through logError.
     */
    private final ItemData readItem(Context context, String sharePrefName, String sharedPrefKey) {
        AppLogger logger = AppLogger.INSTANCE;
        Logger.DefaultImpls.log$default(logger, "loadItem() loadItem sharePrefName: " + sharePrefName + " sharedPrefKey: " + sharedPrefKey, "MetadataCache", false, 4, null);
        String responseAsString = this.readCachedString(context, sharePrefName, sharedPrefKey);
        Logger.DefaultImpls.log$default(logger, "loadItem() responseAsString: " + responseAsString, "MetadataCache", false, 4, null);
        ItemData result = null;
        if(responseAsString != null) {
            Object items = this.gson.fromJson(responseAsString, ItemsResponse.class);
            Logger.DefaultImpls.log$default(logger, "loadItem() items: " + items, "MetadataCache", false, 4, null);
            Object first = CollectionsKt.firstOrNull(((ItemsResponse)items).getData());
            ItemData data;
            if(first instanceof ItemData) {
                data = (ItemData)first;
            } else {
                data = null;
            }

            if(data != null) {
                result = data;
            } else {
                Logger.DefaultImpls.logError$default(logger, new IllegalStateException("SN-1230 - null during download"), "MetadataCache", "SN-1230 - null during download", false, 8, null);
            }
        }

        return result;
    }

    private final String readCachedString(Context context, String shareprefName, String key) {
        // Example: sharePrefName "abc" gives the file name "cache-abc". Mode 0 is
        // Context.MODE_PRIVATE.
        String prefsName = String.format("cache-%s", Arrays.copyOf(new Object[]{shareprefName}, 1));
        return context.getSharedPreferences(prefsName, 0).getString(key, ((String)null));
    }

    public final Set<String> getCachedKeys(Context context) {
        // A missing entry yields the empty default set, and the null branch below falls back to a
        // new empty LinkedHashSet, so callers never receive null.
        Set<String> stringSet = context.getSharedPreferences("cache-index", 0).getStringSet("caches", SetsKt.emptySet());
        Set keys;
        if(stringSet != null) {
            keys = CollectionsKt.toSet(stringSet);
            if(keys != null) {
                return keys;
            }
        }

        keys = new LinkedHashSet();
        return keys;
    }

    public final ItemData loadSeason(Context context, String itemUUID) {
        return this.readItem(context, itemUUID, "season");
    }

    public final ItemData loadShow(Context context, String itemUUID) {
        return this.readItem(context, itemUUID, "show");
    }

    public final ItemData loadItem(Context context, String itemUUID) {
        return this.readItem(context, itemUUID, "item");
    }

    public MetadataCache(SVODAPI svodAPI, Gson gson) {
        super();
        this.svodApi = svodAPI;
        this.gson = gson;
    }

    public static final class Defaults {
        private Defaults() {
        }

    }
}
