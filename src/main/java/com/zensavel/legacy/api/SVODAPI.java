/*
 * Retrofit declarations for the video catalog: shows, seasons, episodes, bonus features,
 * livestreams, channels, genres, schedules, featured and feed items, app versions, slug and
 * self-link lookups, search and bulk lookup. Most calls parse to ItemsResponse; the Raw variants
 * return the unparsed ResponseBody, and methods with @Url fetch a caller-given address. Suspending
 * variants take a Continuation in place of returning a Call. SVODAPIDefaults fills an omitted page
 * with null, which removes the page parameter from the request.
 */
package com.zensavel.legacy.api;

import com.zensavel.android.core.coreapi.data.items.ItemsResponse;
import com.zensavel.android.core.coreapi.data.items.featured.FeaturedItemsResponse;
import com.zensavel.android.core.coreapi.data.response.version.VersionResponse;
import com.zensavel.legacy.models.RTTVScheduleResponse;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface SVODAPI {

    SVODAPICompanion Companion = SVODAPICompanion.INSTANCE;

    @GET
    Call<ResponseBody> getItemsRaw(
        @Url String url
    );

    /**
     * A null page is omitted, so only what the url itself carries is sent.
     */
    @GET
    Call<ItemsResponse> getItems(
        @Url String url,
        @Query("page") Integer page
    );

    /**
     * The Object return is either the parsed ItemsResponse or the coroutine suspension marker,
     * with the result then delivered through the Continuation.
     */
    @GET
    Object getItemsSuspended(
        @Url String url,
        @Query("page") Integer page,
        Continuation<? super ItemsResponse> cont
    );

    @GET
    Call<RTTVScheduleResponse> getRTTVSchedule(
        @Url String url
    );

    /**
     * encoded = true leaves the identifier unescaped, so a value such as "a/b" becomes two path
     * segments instead of a%2Fb.
     */
    @GET("/api/v1/shows/{identifier}")
    Call<ResponseBody> getShowRaw(
        @Path(value = "identifier", encoded = true) String identifier
    );

    /**
     * Same path as getShowRaw, parsed into ItemsResponse instead of left raw.
     */
    @GET("/api/v1/shows/{identifier}")
    Call<ItemsResponse> getShow(
        @Path(value = "identifier", encoded = true) String identifier
    );

    @GET("/api/v1/seasons/{identifier}")
    Call<ResponseBody> getSeasonRaw(
        @Path(value = "identifier", encoded = true) String identifier
    );

    @GET("/api/v1/episodes/{identifier}")
    Call<ResponseBody> getEpisodeRaw(
        @Path(value = "identifier", encoded = true) String identifier
    );

    @GET("/api/v1/episodes/{identifier}")
    Call<ItemsResponse> getEpisode(
        @Path(value = "identifier", encoded = true) String identifier
    );

    @GET("/api/v1/bonus_features/{identifier}")
    Call<ResponseBody> getBonusFeatureRaw(
        @Path(value = "identifier", encoded = true) String identifier
    );

    @GET("/api/v1/bonus_features/{identifier}")
    Call<ItemsResponse> getBonusFeature(
        @Path(value = "identifier", encoded = true) String identifier
    );

    /**
     * Like the other identifier paths, the value is inserted without escaping.
     */
    @GET("/api/v1/livestreams/{identifier}")
    Call<ItemsResponse> getLiveStream(
        @Path(value = "identifier", encoded = true) String identifier
    );
    
    /**
     * These listing calls page with a nullable Integer; null omits the parameter.
     */
    @GET("/api/v1/episodes")
    Call<ItemsResponse> getEpisodes(
        @Query("page") Integer page
    );

    @GET("/api/v1/livestreams")
    Call<ItemsResponse> getLiveStreams(
        @Query("page") Integer page
    );

    @GET("/api/v1/channels")
    Call<ItemsResponse> getChannels();

    @GET("/api/v1/channels/{identifier}")
    Call<ItemsResponse> getChannel(
        @Path(value = "identifier", encoded = true) String identifier
    );

    @GET("/api/v1/genres")
    Call<ItemsResponse> getGenres();

    @GET("/api/v1/livestream_shows/schedule")
    Call<ItemsResponse> getLiveShowSchedule();

    @GET("/api/v2/featured_items")
    Call<FeaturedItemsResponse> getFeaturedItems();

    /**
     * Overloaded by arity: the no-argument form uses the fixed featured path, this one a
     * caller-given url plus page.
     */
    @GET
    Call<FeaturedItemsResponse> getFeaturedItems(
        @Url String url,
        @Query("page") Integer page
    );

    @GET("/api/v1/feeds/home/feed_entries")
    Call<ItemsResponse> getFeedEntries(
        @Query("page") Integer page
    );

    @GET("/api/v1/app_versions")
    Call<VersionResponse> getAppVersions();

    /**
     * Unlike the identifier paths, slug is encoded, so a slash in it is sent as %2F.
     */
    @GET("/api/v1/watch/{slug}")
    Call<ItemsResponse> getItemBySlug(
        @Path("slug") String slug
    );

    /**
     * selfLink is encoded as well, so it fills exactly one segment after watch.
     */
    @GET("/api/v1/watch/{selfLink}")
    Object getItemBySelfLink(
        @Path("selfLink") String selfLink,
        Continuation<? super ItemsResponse> callback
    );

    /**
     * Same escaping as getItemBySelfLink, with videos appended as a further segment.
     */
    @GET("/api/v1/watch/{selfLink}/videos")
    Object getVideoBySelfLink(
        @Path("selfLink") String selfLink,
        Continuation<? super ItemsResponse> callback
    );

    @GET("/api/v1/search/episodes")
    Call<ItemsResponse> searchEpisodes(
        @Query("query") String query,
        @Query("page") Integer page
    );

    @GET("/api/v1/search/episodes")
    Object searchEpisodesSuspending(
        @Query("query") String query,
        @Query("page") Integer page,
        Continuation<? super ItemsResponse> callback
    );

    @GET("/api/v1/search/shows")
    Call<ItemsResponse> searchShows(
        @Query("query") String query,
        @Query("page") Integer page
    );

    /**
     * All uuids travel in one path segment; ordered=true is fixed in the path and page is appended
     * after it.
     */
    @GET("/api/v1/list_items_by_bulk/{uuids}?ordered=true")
    Call<ItemsResponse> getItemsByBulkUUIDs(
        @Path("uuids") String uuids,
        @Query("page") Integer page
    );

    @GET("/api/v1/marketing-banners")
    Call<ItemsResponse> getMarketingBanner();

    final class SVODAPICompanion {
        static final SVODAPICompanion INSTANCE = new SVODAPICompanion();
        private SVODAPICompanion() { }
    }

    abstract class SVODAPIDefaults {
        /**
         * Bit 2 of mask marks page as omitted; getItems$default(api, url, 5, 2, null) calls
         * getItems(url, null), so no page parameter is sent.
         */
        public static Call getItems$default(SVODAPI svodapi, String url, Integer page, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getItems");
            } else {
                if ((mask & 2) != 0) {
                    page = null;
                }
                return svodapi.getItems(url, page);
            }
        }

        /**
         * Same scheme for the bulk lookup; mask 0 passes page through unchanged.
         */
        public static Call getItemsByBulkUUIDs$default(SVODAPI svodapi, String uuids, Integer page, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getItemsByBulkUUIDs");
            } else {
                if ((mask & 2) != 0) {
                    page = null;
                }
                return svodapi.getItemsByBulkUUIDs(uuids, page);
            }
        }

        /** getItems$default under the name its Java callers use. */
        public static Call getItemsWithDefaults(SVODAPI svodapi, String url, Integer page, int mask, Object marker) {
            return getItems$default(svodapi, url, page, mask, marker);
        }

        /** getItemsByBulkUUIDs$default under the name its Java callers use. */
        public static Call getItemsByBulkUUIDsWithDefaults(SVODAPI svodapi, String uuids, Integer page, int mask, Object marker) {
            return getItemsByBulkUUIDs$default(svodapi, uuids, page, mask, marker);
        }

        /**
         * Bit 2 again stands for page; the raw Continuation is passed on, cast to the type the
         * interface method declares.
         */
        public static Object getItemsSuspended$default(SVODAPI svodapi, String url, Integer page, Continuation cont, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getItemsSuspended");
            } else {
                if ((mask & 2) != 0) {
                    page = null;
                }

                return svodapi.getItemsSuspended(url, page, (Continuation<? super ItemsResponse>) cont);
            }
        }

    }

}
