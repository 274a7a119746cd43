/*
 * Declares Retrofit endpoints that send a Google authorization code as the code query parameter.
 * Connect and both disconnects return a Call that the caller must execute or enqueue, while
 * sign-in is a suspend GET that yields the Response directly.
 */
package com.zensavel.android.core.auth.coreauth.api.google;

import com.zensavel.android.core.auth.google.api.data.GoogleResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface GoogleAuthApi {
    @POST("api/v2/google/connect")
    Call<Unit> googleConnect(@Query("code") String code);

    @DELETE("api/v2/google/disconnect")
    Call<Unit> googleDisconnect(@Query("code") String code);

    @DELETE("api/v2/google/disconnect_all")
    Call<Unit> googleDisconnectAll(@Query("code") String code);

    @GET("api/v2/google/sign_in")
    Object googleSignIn(@Query("code") String code, Continuation<? super Response<GoogleResponse>> continuation);
}
