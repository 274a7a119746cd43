/*
 * Retrofit calls to read the user's watchlist and to add or remove an item. The paths have no
 * leading slash, so Retrofit resolves them against the base URL's path rather than the host root.
 */
package com.zensavel.legacy.api;

import com.zensavel.legacy.models.ListResponse;

import kotlin.coroutines.Continuation;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface ListAPI {

    @GET("api/v1/watchlist")
    Call<ListResponse> getWatchlist();

    /**
     * The suspending form returns the whole Response, so status code and headers stay visible to
     * the caller.
     */
    @GET("api/v1/watchlist")
    Object getWatchlistSuspending(
        Continuation<? super Response<ListResponse>> cont
    );

    @PUT("api/v1/watchlist/add")
    Call<ListResponse> addToWatchlist(
        @Query("item_type") String item_type,
        @Query("item_uuid") String item_uuid
    );

    @DELETE("api/v1/watchlist/remove")
    Call<ListResponse> removeFromWatchlist(
        @Query("item_uuid") String item_uuid
    );
}
