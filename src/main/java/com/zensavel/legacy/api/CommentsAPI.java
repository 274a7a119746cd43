/*
 * Retrofit declarations for comments: listing a topic's comments by page, a comment's reply
 * thread, and fetching, posting, editing, flagging and deleting a single comment. Call methods are
 * run by the caller. The suspending variant takes a Continuation, the form Java sees for a Kotlin
 * suspend function, and Retrofit handles it as one.
 */
package com.zensavel.legacy.api;

import com.zensavel.legacy.models.CommentBody;
import com.zensavel.legacy.models.CommentResponse;
import com.zensavel.legacy.models.CommentsResponse;
import com.zensavel.legacy.models.FlagBody;
import com.zensavel.legacy.models.MessageBody;
import com.zensavel.legacy.models.PostCommentResponse;

import kotlin.coroutines.Continuation;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CommentsAPI {

    final class CommentsAPICompanion {
        static final CommentsAPICompanion INSTANCE = new CommentsAPICompanion();
        private CommentsAPICompanion() { }
    }

    CommentsAPICompanion Companion = CommentsAPICompanion.INSTANCE;

    /**
     * A null page is left out of the query string, so the server's default page is requested.
     */
    @GET("/api/v2/topics/{topic_uuid}/comments")
    Call<CommentsResponse> comments(
        @Path("topic_uuid") String uuid,
        @Query("page") Integer page
    );

    /**
     * Same endpoint as comments; the result arrives through the Continuation, and the Object
     * return is either that result or the coroutine suspension marker.
     */
    @GET("/api/v2/topics/{topic_uuid}/comments")
    Object commentsSuspending(
        @Path("topic_uuid") String uuid,
        @Query("page") Integer page,
        Continuation<? super CommentsResponse> callback
    );

    /**
     * Pages through the replies under the comment named by the path uuid; a null page is omitted.
     */
    @GET("/api/v2/comments/{parentUUID}/thread")
    Call<CommentsResponse> thread(
        @Path("parentUUID") String uuid,
        @Query("page") Integer page
    );

    @GET("/api/v2/comments/{uuid}")
    Call<CommentResponse> getComment(
        @Path("uuid") String uuid
    );

    @POST("/api/v2/comments")
    Call<PostCommentResponse> postComment(
        @Body CommentBody commentsBody
    );

    /**
     * PUT sends only a MessageBody for the existing comment and expects the same response type as
     * postComment.
     */
    @PUT("/api/v2/comments/{uuid}")
    Call<PostCommentResponse> updateComment(
        @Path("uuid") String uuid,
        @Body MessageBody messageBody
    );

    /**
     * PATCH carries a FlagBody for the comment named by the path uuid.
     */
    @PATCH("/api/v2/comments/{uuid}/flag")
    Call<PostCommentResponse> flagComment(
        @Path("uuid") String uuid,
        @Body FlagBody flagBody
    );

    @DELETE("/api/v2/comments/{uuid}")
    Call<CommentResponse> deleteComment(
        @Path("uuid") String uuid
    );
}
