/*
 * Retrofit endpoints for chat rooms, recent messages and per-user block and mute lists. Each call
 * returns LiveData of ApiResponse, so Retrofit needs a call adapter that produces this type.
 * Results arrive as success, empty or error responses. Relative paths resolve against the base URL
 * configured on the Retrofit instance.
 */
package com.zensavel.legacy.live.chat.networking.api;

import androidx.lifecycle.LiveData;

import com.zensavel.legacy.live.chat.data.ChatMessage;
import com.zensavel.legacy.live.chat.data.Room;
import com.zensavel.legacy.live.chat.networking.core.ApiResponse;
import com.zensavel.legacy.live.chat.networking.core.InvisibleUsers;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Tag;

public interface ChatAPI {
    @POST("api/v2/users/block/{blockId}")
    LiveData<ApiResponse<ResponseBody>> blockUser(@Path("blockId") String blockId);

    @GET("api/v2/users/blocked")
    LiveData<ApiResponse<InvisibleUsers>> getBlockedUsers();

    @GET("api/v2/messages/{roomId}/{limit}")
    LiveData<ApiResponse<List<ChatMessage>>> getLastMessages(@Path("roomId") String roomId, @Path("limit") int limit);

    @GET("api/v2/users/muted")
    LiveData<ApiResponse<InvisibleUsers>> getMutedUsers();

    @GET("api/v2/rooms")
    LiveData<ApiResponse<List<Room>>> getRooms();

    @POST("api/v2/users/mute/{muteId}")
    LiveData<ApiResponse<ResponseBody>> muteUser(@Tag String userId, @Path("muteId") String muteId);

    @POST("api/v2/users/unblock/{unblockId}")
    LiveData<ApiResponse<ResponseBody>> unblockUser(@Path("unblockId") String unblockId);

    @POST("api/v2/users/unmute/{unmuteId}")
    LiveData<ApiResponse<ResponseBody>> unmuteUser(@Path("unmuteId") String unmuteId);
}
