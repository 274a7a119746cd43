/*
 * Retrofit endpoints for the signed-in user's notification inbox and for push token registration.
 * getNotifications fixes the inbox and skip_expired flags in its path and adds optional filters
 * and a page size. getNotificationPage fetches a caller-given URL with a page size.
 * NotificationsAPIDefaults fills omitted arguments by bit mask, as Kotlin default parameters
 * would, before calling the interface method.
 */
package com.zensavel.legacy.api;

import com.zensavel.legacy.models.NotificationResponse;
import com.zensavel.legacy.models.PushRegistrationBody;
import com.zensavel.legacy.models.SingleNotificationResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface NotificationsAPI {

    final class NotificationsAPICompanion {
        static final NotificationsAPICompanion INSTANCE = new NotificationsAPICompanion();
        private NotificationsAPICompanion() { }
    }

    NotificationsAPICompanion Companion = NotificationsAPICompanion.INSTANCE;

    /**
     * A null unseen or unread is left out; Retrofit appends the given parameters after the fixed
     * query in the path.
     */
    @GET("/api/v2/my/notifications?inbox=true&skip_expired=true")
    Call<NotificationResponse> getNotifications(
        @Query("unseen") Boolean unseen,
        @Query("unread") Boolean unread,
        @Query("per_page") int per_page
    );

    /**
     * The url replaces the path; a relative value resolves against the base URL.
     */
    @GET
    Call<NotificationResponse> getNotificationPage(
        @Url String url,
        @Query("per_page") int per_page
    );

    @PUT("/api/v2/my/notifications/{id}/mark_as_read")
    Call<SingleNotificationResponse> markAsRead(
        @Path("id") String id
    );

    /**
     * Retrofit's built-in Unit converter discards the response body.
     */
    @PUT("/api/v2/my/notifications/mark_all_as_read")
    Call<Unit> markAllRead();

    @PUT("/api/v2/my/notifications/mark_all_as_seen")
    Call<Unit> markAllSeen();

    abstract class NotificationsAPIDefaults {
        /**
         * Bit 2 of mask marks perPage as omitted, so mask 2 turns any perPage into 20; a non-null
         * marker signals a super call, which is rejected.
         */
        public static Call getNotificationPage$default(NotificationsAPI api, String url, int perPage, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getNotificationPage");
            } else {
                if ((mask & 2) != 0) {
                    perPage = 20;
                }

                return api.getNotificationPage(url, perPage);
            }
        }

        /**
         * Bits 1, 2 and 4 mark unseen, unread and perPage as omitted; mask 7 gives
         * getNotifications(null, null, 20), and mask 4 keeps both filters with 20 per page.
         */
        public static Call getNotifications$default(NotificationsAPI api, Boolean unseen, Boolean unread, int perPage, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getNotifications");
            } else {
                if ((mask & 1) != 0) {
                    unseen = null;
                }

                if ((mask & 2) != 0) {
                    unread = null;
                }

                if ((mask & 4) != 0) {
                    perPage = 20;
                }

                return api.getNotifications(unseen, unread, perPage);
            }
        }
    }

    /**
     * The Call form parses the response into a generic Object, while the suspending form below
     * posts the same body and discards it as Unit.
     */
    @POST("/api/v2/my/fcm_instances")
    Call<Object> postPushToken(
        @Body PushRegistrationBody body
    );

    @POST("/api/v2/my/fcm_instances")
    Object postPushTokenSuspending(
        @Body PushRegistrationBody body,
        Continuation<? super Unit> cont
    );
}
