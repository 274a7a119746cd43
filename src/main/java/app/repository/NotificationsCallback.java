/*
 * Adapts a zero-argument Kotlin function into a Retrofit Callback. NotificationsRepository uses it
 * to refresh its data after the mark-all requests.
 */
package app.repository;

import kotlin.jvm.functions.Function0;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Runs the given action when the call completes successfully; failures are ignored.
public final class NotificationsCallback implements Callback {
    final Function0 callback;

    NotificationsCallback(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A null response counts as unsuccessful, so the action is skipped instead of throwing.
        if (response != null ? response.isSuccessful() : false) {
            this.callback.invoke();
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
    }
}
