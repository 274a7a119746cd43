/*
 * Wraps the comments API for flagging, posting and editing comments, each as an asynchronous
 * Retrofit call that reports its outcome through a callback. All three methods share one rule. The
 * callback receives the CommentData from a successful response, and null on network failure, an
 * unsuccessful HTTP status or an empty body, so callers cannot tell these failures apart. The API
 * client is resolved lazily from the Koin root scope.
 */
package app.repository;

import com.zensavel.legacy.api.CommentsAPI;
import com.zensavel.legacy.models.CommentBody;
import com.zensavel.legacy.models.CommentData;
import com.zensavel.legacy.models.FlagBody;
import com.zensavel.legacy.models.MessageBody;
import com.zensavel.legacy.models.PostCommentResponse;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.mp.KoinPlatformTools;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CommentsRepository implements KoinComponent {
    /**
     * Resolved on the first getCommentsApi call and then reused for every request.
     */
    private final Lazy commentsApi = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new Function0<CommentsAPI>() {
        @Override
        public final CommentsAPI invoke() {
            return getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(CommentsAPI.class), null, null);
        }
    });

    private final CommentsAPI getCommentsApi() {
        return (CommentsAPI) this.commentsApi.getValue();
    }

    /**
     * Returns at once. onComplete runs later on Retrofit's callback executor, exactly once per
     * call, since Retrofit invokes only one of onResponse or onFailure.
     */
    public final void flagComment(String uuid, String type, final Function1<? super CommentData, Unit> onComplete) {
        getCommentsApi().flagComment(uuid, new FlagBody(type)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                onComplete.invoke(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A 4xx or 5xx status reaches onResponse, not onFailure, so it needs its own null
                // branch here.
                if (response != null && response.isSuccessful()) {
                    // A success with an empty body also yields null; the null check on the body
                    // keeps that case from throwing a NullPointerException.
                    onComplete.invoke(response.body() == null ? null : ((PostCommentResponse) response.body()).getData());
                } else {
                    onComplete.invoke(null);
                }
            }
        });
    }

    /**
     * This method keeps the same contract as flagComment: the comment data on success, and null
     * in every other case.
     */
    public final void addComment(CommentBody commentBody, final Function1<? super CommentData, Unit> onComplete) {
        getCommentsApi().postComment(commentBody).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    onComplete.invoke(response.body() == null ? null : ((PostCommentResponse) response.body()).getData());
                } else {
                    onComplete.invoke(null);
                }
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                // call onComplete with null param instead
                onComplete.invoke(null);
            }
        });
    }

    /**
     * The new text is sent wrapped in a MessageBody. Any failure or empty body yields null,
     * exactly as in flagComment.
     */
    public final void editComment(String uuid, String message, final Function1<? super CommentData, Unit> onComplete) {
        getCommentsApi().updateComment(uuid, new MessageBody(message)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                onComplete.invoke(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    onComplete.invoke(response.body() == null ? null : ((PostCommentResponse) response.body()).getData());
                } else {
                    onComplete.invoke(null);
                }
            }
        });
    }

    /**
     * Supplies the global Koin instance through KoinComponent's default implementation, which the
     * lazy API lookup above relies on.
     */
    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
