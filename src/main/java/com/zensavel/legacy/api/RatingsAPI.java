/*
 * Retrofit endpoints for the current user's item ratings: bulk fetch by item uuids, adding one
 * rating and deleting one by id.
 */
package com.zensavel.legacy.api;

import com.zensavel.legacy.models.ItemRating;
import com.zensavel.legacy.models.RatingResponse;
import com.zensavel.legacy.models.SingleRatingResponse;

import java.util.List;

import kotlin.Unit;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RatingsAPI {

    final class RatingsAPICompanion {
        static final RatingsAPICompanion INSTANCE = new RatingsAPICompanion();
        private RatingsAPICompanion() { }
    }

    RatingsAPICompanion Companion = RatingsAPICompanion.INSTANCE;

    /**
     * Each list element becomes its own query parameter, so [a, b] sends
     * item_uuids[]=a&item_uuids[]=b.
     */
    @GET("/api/v1/users/me/ratings/bulk_fetch")
    Call<RatingResponse> getRatings(
        @Query("item_uuids[]") List<String> item_uuids
    );

    @POST("/api/v1/users/me/ratings")
    Call<SingleRatingResponse> addRating(
        @Body ItemRating body
    );

    /**
     * The id is placed in the path as given; the Unit result discards the response body.
     */
    @DELETE("/api/v1/users/me/ratings/{id}")
    Call<Unit> removeRating(
        @Path("id") String id
    );
}
