/*
 * Owns one MetadataCache, built from the given SVODAPI and Gson at construction, and exposes it
 * through getCache(). Companion is an empty holder with no members.
 */
package app.downloads;

import com.google.gson.Gson;
import com.zensavel.legacy.api.SVODAPI;

public class DownloadCacheHolder {
    public static final Defaults Companion = new Defaults();
    private final MetadataCache cache;

    public final MetadataCache getCache() {
        return this.cache;
    }

    public DownloadCacheHolder(SVODAPI svodAPI, Gson gson) {
        super();
        this.cache = new MetadataCache(svodAPI, gson);
    }

    public static final class Defaults {
        private Defaults() {
        }

    }
}
