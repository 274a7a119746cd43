/*
 * Declares form-encoded OAuth and password-reset endpoints as suspend calls. Password login and
 * token refresh post to the same oauth/token path and differ by their fields and grant_type. The
 * nested DefaultImpls helpers fill in grant_type when a caller omits it.
 */
package com.zensavel.android.core.auth.coreauth.api.oauth;

import com.zensavel.android.core.coreapi.data.exception.api.data.response.EmptyResponse;
import com.zensavel.android.core.coreapi.data.response.auth.AuthResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OauthApi {

    /**
     * The body type is Unit, so callers get only the status and headers of the password-reset
     * request.
     */
    @POST("api/v1/passwords")
    @FormUrlEncoded
    Object forgotPassword(@Field("email") String email, Continuation<? super Response<Unit>> continuation);

    @POST("oauth/token")
    @FormUrlEncoded
    Object getAuthTokenViaPassword(@Field("username") String username, @Field("password") String password, @Field("client_id") String clientId, @Field("grant_type") String grantType, Continuation<? super Response<AuthResponse>> continuation);

    @POST("oauth/token")
    @FormUrlEncoded
    Object refreshAuthToken(@Field("refresh_token") String refreshToken, @Field("client_id") String clientId, @Field("grant_type") String grantType, Continuation<? super Response<AuthResponse>> continuation);

    @POST("oauth/revoke")
    @FormUrlEncoded
    Object revokeToken(@Field("token") String token, Continuation<? super Response<EmptyResponse>> continuation);

    // Default-argument helpers: a set bit in mask replaces the grant type with its default value.
    abstract class DefaultImpls {
        /**
         * grantType is the fourth parameter, so its default flag is bit 8. For example, mask 8
         * sends grant_type=password whatever grantType holds, and mask 0 sends grantType
         * unchanged. A non-null superCall fails before any request is made.
         */
        public static Object getAuthTokenViaPassword$default(OauthApi api, String username, String password, String clientId, String grantType, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAuthTokenViaPassword");
            }
            return api.getAuthTokenViaPassword(username, password, clientId, (mask & 8) != 0 ? "password" : grantType, continuation);
        }

        public static Object refreshAuthToken$default(OauthApi api, String refreshToken, String clientId, String grantType, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: refreshAuthToken");
            }
            // grantType is the third parameter here, so bit 4 selects its default: mask 4 sends
            // grant_type=refresh_token.
            return api.refreshAuthToken(refreshToken, clientId, (mask & 4) != 0 ? "refresh_token" : grantType, continuation);
        }
    }
}
