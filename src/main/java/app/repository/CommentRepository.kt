package app.repository

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zensavel.legacy.api.CommentsAPI
import com.zensavel.legacy.models.CommentData
import com.zensavel.legacy.models.CommentResponse
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Single comments by uuid: reads one (a notification or link opens a comment) and deletes one.
 */
class CommentRepository : KoinComponent {

    private val commentsApi: CommentsAPI by inject()

    /** The comment, or null when it can't be read. */
    fun getComment(uuid: String): LiveData<CommentData?> {
        val comment = MutableLiveData<CommentData?>()
        commentsApi.getComment(uuid).enqueue(object : Callback<CommentResponse> {
            override fun onResponse(call: Call<CommentResponse>, response: Response<CommentResponse>) {
                comment.postValue(if (response.isSuccessful) response.body()?.data else null)
            }

            override fun onFailure(call: Call<CommentResponse>, t: Throwable) {
                comment.postValue(null)
            }
        })
        return comment
    }

    /** Tells [onComplete] on the main thread whether the server deleted the comment. */
    fun deleteComment(uuid: String, onComplete: (Boolean) -> Unit) {
        commentsApi.deleteComment(uuid).enqueue(object : Callback<CommentResponse> {
            override fun onResponse(call: Call<CommentResponse>, response: Response<CommentResponse>) {
                onMainThread { onComplete(response.isSuccessful) }
            }

            override fun onFailure(call: Call<CommentResponse>, t: Throwable) {
                onMainThread { onComplete(false) }
            }
        })
    }
}

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/**
 * Runs [work] on the main thread: at once when called there, else posted. Retrofit answers on the
 * main thread on a device and on its own threads elsewhere; the comment lists are main-thread state.
 */
internal fun onMainThread(work: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) work() else mainHandler.post(work)
}
