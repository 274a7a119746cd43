/*
 * Declares Retrofit endpoints for watch progress. They save an item's played position as form
 * fields and fetch stored positions. Each operation comes both as a suspending method, which takes
 * a Kotlin Continuation and returns Object, and as a plain Retrofit Call.
 */
package com.zensavel.android.feature.video.playback.position.api;

import com.zensavel.android.core.coreapi.data.exception.api.data.response.AnyResponse;
import com.zensavel.android.feature.video.playback.position.api.data.PositionResponse;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface WatchTimeAPI {

    @FormUrlEncoded
    @POST("api/v1/my/played_positions")
    Object savePlayPositionSuspending(@Field("item_id") String itemId,
                                      @Field("time") int time,
                                      @Field("percentage") int percentage,
                                      Continuation<? super Response<AnyResponse>> continuation);

    @GET("api/v1/my/played_positions/mget/{uuids}")
    Call<List<PositionResponse>> getPlayedPositions(@Path("uuids") String itemId);

    @GET("api/v1/my/played_positions/mget/{uuids}")
    Object getPlayedPositionsSuspending(@Path("uuids") String itemId, Continuation<? super Response<List<PositionResponse>>> continuation);

    /**
     * Same path as the suspending save, but this form sends only item_id and time, with no
     * percentage field.
     */
    @FormUrlEncoded
    @POST("api/v1/my/played_positions")
    Call<Object> savePlayPosition(@Field("item_id") String itemId, @Field("time") int time);
}
