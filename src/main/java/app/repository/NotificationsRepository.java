/*
 * Fetches a user's notifications through a lazily resolved NotificationsAPI. It keeps unread and
 * unseen query results in two MutableLiveData holders that callers observe. Every entry point
 * first reads the current user's last known value. Paged list calls return null unless a
 * non-anonymous user is loaded. The unread and unseen queries run only for users who are at least
 * free members. The mark-all and mark-one actions enqueue a request and, on a successful response,
 * re-run the unread or unseen query (and for mark-all-read, load) so observers receive fresh
 * values.
 */
package app.repository;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zensavel.android.core.user.coreuser.data.UserData;
import com.zensavel.android.core.user.coreuser.data.extensions.UserDataExtensionsKt;
import com.zensavel.legacy.api.NotificationsAPI;
import com.zensavel.legacy.models.NotificationData;
import com.zensavel.legacy.models.SingleNotificationResponse;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import logging.AppLogger;
import logging.Logger;
import networkcalls.CallHelperSingle;
import org.koin.mp.KoinPlatformTools;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.user.extensions.UserAppExtensionsKt;
import app.util2.DeviceUtils;

public final class NotificationsRepository extends BaseListRepository {

  public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
  /**
   * Helper passed to every executeSingleCallWithDefaults call that runs the unread and unseen
   * queries.
   */
  private final CallHelperSingle disposables;

  /**
   * Resolved through NotificationsApiInitializer on the first getApi call, not in the constructor.
   */
  private final Lazy api;
  /**
   * Each fetchUnreadNotifications call returns the same instance, so observers attached once keep
   * receiving updates.
   */
  private final MutableLiveData unreadLiveData;
  /**
   * Filled by fetchUnseenNotifications and set back to null by clearUnseenNotifications.
   */
  private final MutableLiveData unseenLiveData;

  public NotificationsRepository() {
    // Passing this as the KoinComponent lets the initializer reach Koin's root scope. The lazy
    // thread-safety mode is Koin's platform default.
    this.api = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new NotificationsApiInitializer(this, null, null));
    this.unseenLiveData = new MutableLiveData();
    this.unreadLiveData = new MutableLiveData();
    this.disposables = new CallHelperSingle();
  }

  // Enqueues the call only for signed-in users and runs the action on a successful response.
  private final void enqueueIfAuthenticated(Context context, Call call, Function0 function0) {
    boolean z;
    // Reads the user's current value without subscribing. Before any user has loaded, this gives
    // null.
    UserData userData = (UserData) UserAppExtensionsKt.asUserApp(DeviceUtils.getApplication(context)).userRepository().observeCurrentUser().getValue();
    if (userData != null) {
      z = UserDataExtensionsKt.isAnonymous(userData);
    } else {
      z = false;
    }
    // Only an anonymous user blocks the call. A null user leaves z false, so the request is still
    // enqueued.
    if (!z) {
      call.enqueue(new NotificationsCallback(function0));
    }
  }

  /**
   * Returns null rather than a call when no user is loaded or the user is anonymous, so callers
   * must handle a null call. A null page string requests the list through getNotifications with
   * defaults. A non-null one is passed to getNotificationPage.
   */
  public Call fetchNotifications(Context context, Unit unit, String str) {
    Intrinsics.checkNotNullParameter(context, "appContext");
    Intrinsics.checkNotNullParameter(unit, "key");
    UserData userData = (UserData) UserAppExtensionsKt.asUserApp(DeviceUtils.getApplication(context)).userRepository().observeCurrentUser().getValue();
    Call call = null;
    if (userData == null || UserDataExtensionsKt.isAnonymous(userData)) {
      return null;
    }
    if (str == null) {
      call = NotificationsAPI.NotificationsAPIDefaults.getNotifications$default(getApi(), (Boolean) null, (Boolean) null, 0, 7, (Object) null);
    } else {
      call = NotificationsAPI.NotificationsAPIDefaults.getNotificationPage$default(getApi(), str, 0, 2, (Object) null);
    }
    return call;
  }

  /**
   * Starts the unread query only for users who are at least free members. It always returns
   * unreadLiveData, so an ineligible user just sees whatever value the holder already has.
   */
  public final LiveData fetchUnreadNotifications(Context context) {
    Intrinsics.checkNotNullParameter(context, "appContext");
    Logger.Defaults.log(AppLogger.INSTANCE, "getUnreadNotifications()", "NotificationsRepository", false, 4, null);
    UserData userData = (UserData) UserAppExtensionsKt.asUserApp(DeviceUtils.getApplication(context)).userRepository().observeCurrentUser().getValue();
    if ((userData == null || !UserDataExtensionsKt.isAtLeastFreeMember(userData)) ? false : true) {
      // Sets Boolean.TRUE in the second flag slot, whereas the unseen query sets the first. The
      // result lands in unreadLiveData.
      CallHelperSingle.executeSingleCallWithDefaults(this.disposables, NotificationsAPI.NotificationsAPIDefaults.getNotifications$default(getApi(), (Boolean) null, Boolean.TRUE, 1, 1, (Object) null), this.unreadLiveData, null, 4, (Object) null);
    }
    return this.unreadLiveData;
  }

  public final LiveData fetchUnseenNotifications(Context context) {
    Intrinsics.checkNotNullParameter(context, "appContext");
    Logger.Defaults.log(AppLogger.INSTANCE, "getUnseenNotifications()", "NotificationsRepository", false, 4, null);
    UserData userData = (UserData) UserAppExtensionsKt.asUserApp(DeviceUtils.getApplication(context)).userRepository().observeCurrentUser().getValue();
    if ((userData == null || !UserDataExtensionsKt.isAtLeastFreeMember(userData)) ? false : true) {
      // Sets Boolean.TRUE in the first flag slot, with 100 as the numeric argument. The result
      // lands in unseenLiveData.
      CallHelperSingle.executeSingleCallWithDefaults(this.disposables, NotificationsAPI.NotificationsAPIDefaults.getNotifications$default(getApi(), Boolean.TRUE, (Boolean) null, 100, 2, (Object) null), this.unseenLiveData, null, 4, (Object) null);
    }
    return this.unseenLiveData;
  }

  /**
   * On a successful response, re-runs the unread query and calls load with Unit and true. The list
   * and the unread holder then both reflect the change.
   */
  public final void markAllRead(Context context) {
    Intrinsics.checkNotNullParameter(context, "appContext");
    Logger.Defaults.log(AppLogger.INSTANCE, "markAllRead()", "NotificationsRepository", false, 4, null);
    // A final local that the local class below can capture and use after this method returns.
    final Context context2 = context;

    // A local Function0 whose invoke runs the refresh and returns Unit.INSTANCE, the value Kotlin
    // expects from a Function0 returning Unit.
    final class MarkAllReadAction extends Lambda implements Function0 {

      MarkAllReadAction() {
        super(0);
      }

      @Override
      public Object invoke() {
        invokeMarkAllRead();
        return Unit.INSTANCE;
      }

      public final void invokeMarkAllRead() {
        NotificationsRepository.this.fetchUnreadNotifications(context2);
        NotificationsRepository.this.load(context2, Unit.INSTANCE, true);
      }
    }

    // The action runs only after a successful response. NotificationsCallback drops failures
    // silently.
    enqueueIfAuthenticated(context, getApi().markAllRead(), new MarkAllReadAction());
  }

  public final void markAllSeen(Context context) {
    Intrinsics.checkNotNullParameter(context, "appContext");
    // Logs through AppLogger.log with true, unlike the other methods here, which go through
    // Logger.Defaults with false.
    AppLogger.INSTANCE.log("markAllSeen()", "NotificationsRepository", true);
    final Context context2 = context;

    final class MarkAllSeenAction extends Lambda implements Function0 {

      MarkAllSeenAction() {
        super(0);
      }

      @Override
      public Object invoke() {
        invokeMarkAllSeen();
        return Unit.INSTANCE;
      }

      public final void invokeMarkAllSeen() {
        // Only the unseen data is refreshed. Unlike markAllRead, the list is not reloaded.
        NotificationsRepository.this.fetchUnseenNotifications(context2);
      }
    }

    enqueueIfAuthenticated(context, getApi().markAllSeen(), new MarkAllSeenAction());
  }

  /**
   * Skips anonymous users only; a null user still sends the request. On success it re-runs the
   * unread query, then passes any notification data from the body to updateItem.
   */
  public final void markAsRead(Context context, String str) {
    Intrinsics.checkNotNullParameter(context, "appContext");
    Intrinsics.checkNotNullParameter(str, "notificationID");
    UserData userData = (UserData) UserAppExtensionsKt.asUserApp(DeviceUtils.getApplication(context)).userRepository().observeCurrentUser().getValue();
    if (!(userData != null ? UserDataExtensionsKt.isAnonymous(userData) : false)) {
      final Context appContext = context;
      getApi().markAsRead(str).enqueue(new Callback() {

        @Override
        public void onFailure(Call call, Throwable th) {
          Intrinsics.checkNotNullParameter(call, "call");
          Intrinsics.checkNotNullParameter(th, "t");
        }

        @Override
        public void onResponse(Call call, Response response) {
          Intrinsics.checkNotNullParameter(call, "call");
          Intrinsics.checkNotNullParameter(response, "response");
          if (response.isSuccessful()) {
            NotificationsRepository.this.fetchUnreadNotifications(appContext);
            SingleNotificationResponse singleNotificationResponse = (SingleNotificationResponse) response.body();
            // A success without a body, or a body without data, still refreshes the unread query
            // but leaves the item alone.
            if (singleNotificationResponse != null) {
              NotificationData notificationData = singleNotificationResponse.getData();
              if (notificationData != null) {
                NotificationsRepository.this.updateItem(notificationData);
              }
            }
          }
        }
      });
    }
  }

  public final LiveData clearUnseenNotifications() {
    // postValue hands the null over to the main thread later, so getValue right after this call
    // can still return the old value.
    this.unseenLiveData.postValue(null);
    return this.unseenLiveData;
  }

  private final NotificationsAPI getApi() {
    // The first call triggers the Koin lookup through the lazy delegate. Later calls reuse the
    // resolved instance.
    return (NotificationsAPI) this.api.getValue();
  }

  @Override
  public Call createCall(Context context, Object key, String page) {
    return fetchNotifications(context, (Unit) key, page);
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }
  }
}
