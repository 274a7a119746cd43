/*
 * Declares the Retrofit suspending endpoints for user accounts. They look a user up by username,
 * create one, read the signed-in user through api/v1/me, update parts of an account addressed by
 * its UUID, and request account deletion. Most calls resolve to a Response wrapping UserData; the
 * password update returns UpdatePasswordResponse and the deletion request an EmptyResponse. Each
 * method takes a Kotlin Continuation and returns Object, the form of a suspend function seen from
 * Java.
 */
package com.zensavel.android.features.user.api;

import com.zensavel.android.core.coreapi.data.exception.api.data.response.EmptyResponse;
import com.zensavel.android.core.user.coreapi.api.data.request.body.create.CreateUserBody;
import com.zensavel.android.core.user.coreapi.api.data.request.body.update.picture.UpdatePictureBody;
import com.zensavel.android.core.user.coreapi.api.data.request.body.update.preference.UpdateUserPreferenceColorBody;
import com.zensavel.android.core.user.coreapi.api.data.request.body.update.user.UpdateUserBody;
import com.zensavel.android.core.user.coreapi.api.data.request.body.update.user.UpdateUserEmailBody;
import com.zensavel.android.core.user.coreapi.api.data.request.body.update.user.UpdateUserPasswordBody;
import com.zensavel.android.core.user.coreapi.api.data.request.body.update.user.UpdateUserProfileBody;
import com.zensavel.android.core.user.coreapi.api.data.request.body.update.user.UpdateUserSexBody;
import com.zensavel.android.core.user.coreapi.api.data.response.update.UpdatePasswordResponse;
import com.zensavel.android.core.user.coreuser.data.UserData;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface UserApi {

    @GET("api/v1/users/by_username/{username}")
    Object getUser(@Path("username") String username, Continuation<? super Response<UserData>> continuation);

    @POST("api/v1/users/")
    Object createUser(@Body CreateUserBody createUser, Continuation<? super Response<UserData>> continuation);

    @GET("api/v1/me")
    Object meSuspending(Continuation<? super Response<UserData>> continuation);

    /**
     * Password, picture and preference updates use PUT on sub-paths of the user, whereas the field
     * edits further down use PATCH on the user URL itself.
     */
    @PUT("api/v1/users/{userUUID}/update_password")
    Object updatePassword(@Path("userUUID") String userUuid, @Body UpdateUserPasswordBody body, Continuation<? super Response<UpdatePasswordResponse>> continuation);

    @PUT("api/v1/users/{uuid}/update_picture_url")
    Object updateProfilePictureUrl(@Path("uuid") String uuid, @Body UpdatePictureBody body, Continuation<? super Response<UserData>> continuation);

    /**
     * updateUserEmail, updateUserProfile, updateUserSex and updateUserSuspending all PATCH the
     * same URL and differ only in body type, so the chosen body class alone decides which fields
     * are sent.
     */
    @PATCH("api/v1/users/{userUUID}")
    Object updateUserEmail(@Path("userUUID") String userUuid, @Body UpdateUserEmailBody body, Continuation<? super Response<UserData>> continuation);

    @PATCH("api/v1/users/{userUUID}")
    Object updateUserProfile(@Path("userUUID") String userUuid, @Body UpdateUserProfileBody body, Continuation<? super Response<UserData>> continuation);

    @PATCH("api/v1/users/{userUUID}")
    Object updateUserSex(@Path("userUUID") String userUuid, @Body UpdateUserSexBody body, Continuation<? super Response<UserData>> continuation);

    @PATCH("api/v1/users/{userUUID}")
    Object updateUserSuspending(@Path("userUUID") String userUuid, @Body UpdateUserBody updateUser, Continuation<? super Response<UserData>> continuation);

    @PUT("api/v1/users/{userUUID}/preferences")
    Object updateUserPreferences(@Path("userUUID") String userUuid, @Body UpdateUserPreferenceColorBody body, Continuation<? super Response<UserData>> continuation);

    /**
     * Takes neither a user id nor a body, so the request itself names no account.
     */
    @POST("api/v1/user_account_delete_request")
    Object deleteAccount(Continuation<? super Response<EmptyResponse>> continuation);
}
