/*
 * Declares Retrofit endpoints that link, unlink and sign in with a Facebook access token sent as
 * the form field facebook_access_token. The trailing Continuation makes each one a Kotlin suspend
 * function that resolves to the raw Retrofit Response, so callers check success themselves.
 */
package com.zensavel.android.core.auth.coreauth.api.facebook;

import com.zensavel.android.core.auth.facebook.api.data.FacebookResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FacebookAuthApi {
    @POST("api/v2/facebook/connect")
    @FormUrlEncoded
    Object fbConnect(@Field("facebook_access_token") String accessToken, Continuation<? super Response<FacebookResponse>> continuation);

    @DELETE("api/v2/facebook/disconnect")
    @FormUrlEncoded
    Object fbDisconnect(@Field("facebook_access_token") String accessToken, Continuation<? super Response<Unit>> continuation);

    /**
     * Takes no token and no form fields, so unlike the single disconnect it is not form-encoded.
     */
    @DELETE("api/v2/facebook/disconnect_all")
    Object fbDisconnectAll(Continuation<? super Response<Unit>> continuation);

    @POST("api/v2/facebook/sign_in")
    @FormUrlEncoded
    Object fbSignIn(@Field("facebook_access_token") String accessToken, @Field("email") String email, Continuation<? super Response<FacebookResponse>> continuation);
}
