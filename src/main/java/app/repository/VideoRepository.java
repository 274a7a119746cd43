/*
 * Wraps SVODAPI item lookups in three ways. createCall fetches items by string key. Two
 * Continuation-taking methods resolve an item or a video from a self link. Those methods keep only
 * the text after the last slash and pass it, with the caller's Continuation, to the API. They
 * return the API's result or its suspension marker unchanged.
 */
package app.repository;

import com.zensavel.android.core.coreapi.data.items.ItemsResponse;
import com.zensavel.legacy.api.SVODAPI;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import logging.AppLogger;
import logging.Logger;
import retrofit2.Call;

public class VideoRepository extends RepositoryUtilsKt {

    public Call fetchItems(String key, Integer page) {
        Intrinsics.checkNotNullParameter(key, "key");
        Logger.Defaults.log(AppLogger.INSTANCE, "getApiResponse() w/ key: " + key + " | page: " + page, "VideoRepository", false, 4, null);
        // The page is logged but not sent; the defaults helper fills the omitted argument.
        return SVODAPI.SVODAPIDefaults.getItemsWithDefaults(getApi(), key, null, 2, null);
    }

    public final Object fetchItemBySelfLink(String selfLink, Continuation<? super ItemsResponse> continuation) {
        Logger.Defaults.log(AppLogger.INSTANCE, "getVideosSelfLink() w/ selfLink: " + selfLink, "VideoRepository", false, 4, null);
        // The last path segment of the self link identifies the item.
        String str = (String) CollectionsKt.last(StringsKt.split(selfLink, new String[]{"/"}, false, 0));
        return getApi().getItemBySelfLink(str, continuation);
    }

    /**
     * Same as fetchItemBySelfLink except that it calls getVideoBySelfLink. Example: "videos/42"
     * yields "42", and a link with no slash is used whole.
     */
    public final Object fetchVideoBySelfLink(String selfLink, Continuation<? super ItemsResponse> continuation) {
        Logger.Defaults.log(AppLogger.INSTANCE, "getVideosSelfLink() w/ selfLink: " + selfLink, "VideoRepository", false, 4, null);
        String str = (String) CollectionsKt.last(StringsKt.split(selfLink, new String[]{"/"}, false, 0));
        return getApi().getVideoBySelfLink(str, continuation);
    }

    @Override
    public Call createCall(Object key, Integer page) {
        // The key must be a String, or the cast throws ClassCastException.
        return fetchItems((String) key, page);
    }
}
