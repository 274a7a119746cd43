/*
 * Pages through a list of ids using state shared between the methods and the request callback.
 * load stores the ids and starts at page 0. loadNextPage fetches the next slice only when no
 * request is pending and unfetched ids remain. reset drops the ids and publishes an empty success.
 * Each page sends its ids as one comma-joined bulk request. The callback replaces the LiveData
 * value for page 0 and appends for later pages. It then advances page, clears loading and calls
 * onItemsLoaded. A failure keeps the data, clears loading and leaves page unchanged, so the same
 * page is fetched again next time.
 */
package app.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zensavel.android.core.coreapi.data.items.ItemsResponse;
import com.zensavel.android.core.coreretrofit.data.NetworkResource;
import com.zensavel.legacy.api.SVODAPI;

import java.util.Collection;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;
import logging.Logger;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.mp.KoinPlatformTools;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Loads item details for a list of ids in pages of 20 and publishes the accumulated list through
 * one LiveData; subclasses react in onItemsLoaded.
 */
public abstract class WatchlistPageRepository implements KoinComponent {

  public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
  /**
   * The same instance is returned by load, reset and the early exits, so observers need only one
   * subscription.
   */
  private final MutableLiveData liveData = new MutableLiveData();
  /**
   * Index of the next page to fetch; it advances only after a successful response.
   */
  private int page;

  // True while a page request is in flight.
  private boolean loading;

  private final Lazy svodApi;
  /**
   * Ids to page through. It is null before load receives a list and again after reset.
   */
  private List watchlistItems;

  public WatchlistPageRepository() {
    KoinPlatformTools koinPlatformTools = KoinPlatformTools.INSTANCE;
    SvodApiProvider svodApiProvider = new SvodApiProvider(this, null, null);
    // SVODAPI is resolved from Koin only on the first getSvodApi call.
    this.svodApi = LazyKt.lazy(koinPlatformTools.defaultLazyMode(), svodApiProvider);
  }

  // Items of the current page, 20 per page.
  private final List currentPageItems() {
    // Example: page 2 starts at index 40. With 45 ids, subList(40, 45) gives 5 items.
    // loadNextPage's page*20 < size check keeps the start index within bounds.
    int i = this.page * 20;
    List list2 = this.watchlistItems;
    if (list2 != null) {
      List list3 = list2.subList(i, Math.min(list2.size(), i + 20));
      if (list3 != null) {
        return list3;
      }
    }
    // With no list yet, the page is empty and joins to an empty id string.
    List emptyList = CollectionsKt.emptyList();
    return emptyList;
  }

  // Default-argument bridge for load(); z defaults to false.
  public static LiveData load$default(WatchlistPageRepository watchlistPageRepository, List list, boolean z, int i, Object obj) {
    if (obj == null) {
      if ((i & 2) != 0) {
        z = false;
      }
      return watchlistPageRepository.load(list, z);
    }
    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: load");
  }

  private final synchronized void fetchPage() {
    // Example: ids a, b and c become "a,b,c". A limit of -1 means no truncation.
    String join = CollectionsKt.joinToString(currentPageItems(), ",", "", "", -1, "...", null);
    // The page index is captured before enqueueing, so the callback decides between replacing and
    // appending by the page that was requested.
    final int i = this.page;
    // Set before enqueueing so that loadNextPage refuses a second request until the callback
    // clears the flag.
    this.loading = true;
    SVODAPI svodApi2 = getSvodApi();
    SVODAPI.SVODAPIDefaults.getItemsByBulkUUIDsWithDefaults(svodApi2, join, null, 2, null).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, Throwable th) {
        // Cleared without advancing page, so the next loadNextPage retries the same slice.
        loading = false;
        Logger.Defaults.logError(AppLogger.INSTANCE, new Exception(th), "WatchlistPageRepositories", "onFailure() throwable.message: " + th, false, 8, null);
        MutableLiveData mutableLiveData = liveData;
        NetworkResource networkResource = (NetworkResource) liveData.getValue();
        // Keeps earlier pages in the error resource so the visible list survives a failed page.
        mutableLiveData.setValue(NetworkResource.Companion.error(th, networkResource != null ? (List) networkResource.getData() : null));
      }

      @Override
      public void onResponse(Call call, Response response) {
        Boolean valueOf = response != null ? Boolean.valueOf(response.isSuccessful()) : null;
        Intrinsics.checkNotNull(valueOf);
        if (valueOf.booleanValue()) {
          MutableLiveData mutableLiveData = liveData;
          NetworkResource resource;
          // The first page replaces the data, later pages are appended to it.
          if (i == 0) {
            ItemsResponse itemsResponse = (ItemsResponse) response.body();
            resource = NetworkResource.Companion.success(itemsResponse != null ? itemsResponse.getData() : null);
          } else {
            NetworkResource networkResource = (NetworkResource) liveData.getValue();
            List data;
            List list;
            if (networkResource != null && (data = (List) networkResource.getData()) != null) {
              list = CollectionsKt.toMutableList((Collection) data);
            } else {
              list = null;
            }
            // Example: stored [x, y] plus a second page [z] gives success([x, y, z]).
            if (list != null) {
              ItemsResponse itemsResponse = (ItemsResponse) response.body();
              List newItems = null;
              if (itemsResponse != null) {
                newItems = itemsResponse.getData();
              }
              Intrinsics.checkNotNull(newItems);
              list.addAll((Collection) newItems);
            }
            resource = NetworkResource.Companion.success(list);
          }
          mutableLiveData.setValue(resource);
          // Advanced only on success, after the LiveData already holds the merged list.
          page = page + 1;
          loading = false;
          // Subclasses receive only this page's raw response, not the merged list, and the body
          // may be null.
          onItemsLoaded((ItemsResponse) response.body());
        } else {
          // An unsuccessful status is routed into onFailure, so loading is cleared and an error
          // resource is published.
          onFailure(call, new HttpException(response));
        }
      }
    });
  }

  public final LiveData reset() {
    this.watchlistItems = null;
    this.page = 0;
    // postValue delivers on the main thread later, so the empty success may arrive after a
    // setValue made right after reset.
    this.liveData.postValue(NetworkResource.Companion.success(CollectionsKt.emptyList()));
    return this.liveData;
  }

  /**
   * Returns the LiveData unchanged when list is null. A list different from the stored one first
   * clears the value. An existing non-error value is then reused unless z is true; otherwise
   * paging restarts at page 0. Example: load(ids, false) after a successful load with equal ids
   * makes no request, while load(ids, true) refetches from page 0.
   */
  public LiveData load(List list, boolean z) {
    if (list == null) {
      return this.liveData;
    }
    if (!Intrinsics.areEqual((Object) this.watchlistItems, (Object) list)) {
      // Clearing to null makes the reuse check below treat the new list as not yet loaded.
      this.liveData.setValue((Object) null);
    }
    NetworkResource networkResource = (NetworkResource) this.liveData.getValue();
    NetworkResource.Status status = null;
    if (!z && networkResource != null) {
      if (networkResource != null) {
        status = networkResource.getStatus();
      }
      if (status != NetworkResource.Status.ERROR) {
        return this.liveData;
      }
    }
    this.watchlistItems = list;
    this.page = 0;
    fetchPage();
    return this.liveData;
  }

  public void loadNextPage() {
    List list = this.watchlistItems;
    // Example: 45 ids after two pages gives 40 < 45, so the third page loads. After three pages,
    // 60 < 45 fails and nothing is requested.
    if (list != null && !this.loading && this.page * 20 < list.size()) {
      fetchPage();
    }
  }

  @Override
  public Koin getKoin() {
    // Uses Koin's default global context, as KoinComponent does when getKoin is not overridden.
    return KoinComponent.DefaultImpls.getKoin(this);
  }

  public SVODAPI getSvodApi() {
    return (SVODAPI) this.svodApi.getValue();
  }

  /**
   * Called on the callback after each successful page, once the LiveData and page counter are
   * updated.
   */
  public abstract void onItemsLoaded(ItemsResponse itemsResponse);

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }
  }
}
