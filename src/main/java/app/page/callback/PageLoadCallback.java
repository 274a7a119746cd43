/*
 * Callbacks for a page load: failure with its Throwable, a loaded PageWithTotal, or success with a
 * Bundle and Response.
 */
package app.page.callback;

import android.os.Bundle;

import com.zensavel.android.core.coreapi.data.page.PageWithTotal;

import retrofit2.Response;

public interface PageLoadCallback {
    void onError(Throwable throwable);

    void onPageLoaded(PageWithTotal pageWithTotal);

    void onSuccess(Bundle bundle, Response response);
}
