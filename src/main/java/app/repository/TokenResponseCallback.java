/*
 * Handles token-paginated responses by storing a NetworkResource in the caller's LiveData. A
 * successful page without a prev link replaces the stored data. A page with one is appended to a
 * mutable copy of the current list. Failures, unsuccessful statuses and null bodies all publish an
 * error that keeps the last loaded data. After each stored success, the listener, if present,
 * receives the next link.
 */
package app.repository;

import androidx.lifecycle.MutableLiveData;

import com.zensavel.android.core.coreretrofit.data.NetworkResource;
import com.zensavel.legacy.models.TokenPageLinks;
import com.zensavel.legacy.models.TokenPagedDataResponse;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;
import logging.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public final class TokenResponseCallback implements Callback {

  /**
   * Shared with the caller; it is read to merge pages and written on every outcome.
   */
  final MutableLiveData liveData;

  final TokenCallHelper.NextPageListener nextPageListener;

  TokenResponseCallback(MutableLiveData mutableLiveData, TokenCallHelper.NextPageListener nextPageListener) {
    this.liveData = mutableLiveData;
    this.nextPageListener = nextPageListener;
  }

  @Override
  public void onFailure(Call call, Throwable th) {
    // The Throwable is wrapped in a new Exception for the error log.
    Logger.Defaults.logError(AppLogger.INSTANCE, new Exception(th), "TokenCallHelper", "onFailure() throwable.message: " + th, false, 8, null);
    MutableLiveData mutableLiveData = this.liveData;
    NetworkResource networkResource = (NetworkResource) mutableLiveData.getValue();
    // Keeps the previously loaded items inside the error resource, so a failed page does not empty
    // the list. setValue means this must run on the main thread.
    mutableLiveData.setValue(NetworkResource.Companion.error(th, networkResource != null ? (List) networkResource.getData() : null));
  }

  @Override
  public void onResponse(Call call, Response response) {
    TokenPagedDataResponse tokenPagedDataResponse;
    if (response != null) {
      tokenPagedDataResponse = (TokenPagedDataResponse) response.body();
    } else {
      tokenPagedDataResponse = null;
    }
    Boolean valueOf = response != null ? Boolean.valueOf(response.isSuccessful()) : null;
    Intrinsics.checkNotNull(valueOf);
    // An unsuccessful status or a null body is routed through onFailure as an HttpException, so
    // observers get an error resource.
    if (!valueOf.booleanValue() || tokenPagedDataResponse == null) {
      onFailure(call, new HttpException(response));
      return;
    }
    tokenPagedDataResponse.getData();
    TokenPageLinks links = tokenPagedDataResponse.getLinks();
    NetworkResource success;
    // Without a previous link this is the first page; later pages are appended to the current data.
    if ((links != null ? links.getPrev() : null) == null) {
      NetworkResource.Companion companion = NetworkResource.Companion;
      TokenPagedDataResponse tokenPagedDataResponse2 = (TokenPagedDataResponse) response.body();
      success = companion.success(tokenPagedDataResponse2 != null ? tokenPagedDataResponse2.getData() : null);
    } else {
      NetworkResource networkResource = (NetworkResource) this.liveData.getValue();
      List data;
      List list;
      if (networkResource != null && (data = (List) networkResource.getData()) != null) {
        // The stored list is copied before appending, so the resource already held by the LiveData
        // is not modified in place.
        list = CollectionsKt.toMutableList((Collection) data);
      } else {
        list = null;
      }
      if (list != null) {
        TokenPagedDataResponse tokenPagedDataResponse3 = (TokenPagedDataResponse) response.body();
        List newData;
        if (tokenPagedDataResponse3 != null) {
          newData = tokenPagedDataResponse3.getData();
        } else {
          newData = null;
        }
        Intrinsics.checkNotNull(newData);
        // Example: stored items [a, b] plus a page [c] that has a prev link gives success([a, b,
        // c]).
        list.addAll((Collection) newData);
      }
      success = NetworkResource.Companion.success(list);
    }
    // The LiveData is updated before the listener runs, so a listener that immediately requests
    // the next page sees the merged list.
    this.liveData.setValue(success);
    TokenCallHelper.NextPageListener nextPageListener = this.nextPageListener;
    if (nextPageListener != null) {
      TokenPageLinks links2 = tokenPagedDataResponse.getLinks();
      // Missing links, or a missing next link, reach the listener as null.
      nextPageListener.onNextPage(links2 != null ? links2.getNext() : null);
    }
  }
}
