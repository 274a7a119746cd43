/*
 * Wraps NotificationsRepository for the notifications screen and badge. The constructor builds two
 * derived streams once per ViewModel, so every observer shares them. The unread stream becomes
 * hasUnread through HasItemsMapper, and the unseen stream becomes notificationCount through
 * ItemCountMapper. The remaining methods forward a Context to repository loads and to the read,
 * seen and refresh actions.
 */
package viewmodels;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.repository.NotificationsRepository;

import kotlin.Unit;
import logging2.Logger4;

public class NotificationsViewModel extends ViewModel {
    private final NotificationsRepository repository;
    private final LiveData<Boolean> hasUnread;
    private final LiveData<Integer> notificationCount;

    public NotificationsViewModel(@NonNull Application app, @NonNull NotificationsRepository repo) {
        repository = repo;
        // Transformations.map runs the mapper on the main thread whenever the source emits while
        // the result has an active observer.
        hasUnread = Transformations.map(repository.fetchUnreadNotifications(app), HasItemsMapper.INSTANCE);
        notificationCount = Transformations.map(repository.fetchUnseenNotifications(app), ItemCountMapper.INSTANCE);
        Logger4.INSTANCE.log("init()", "NotificationsViewModel", true);
    }

    public LiveData getNotifications(@NonNull Context appContext, boolean forceRefresh) {
        // Unit is passed as the load parameter, because this load takes no key.
        return repository.load(appContext, Unit.INSTANCE, forceRefresh);
    }

    public void markAllRead(@NonNull Context appContext) {
        repository.markAllRead(appContext);
    }

    public void clearAll(@NonNull Context appContext) {
        // Clearing marks all notifications as seen in the repository; it does not call a delete.
        repository.markAllSeen(appContext);
    }

    /**
     * Marks a single notification read by its id.
     */
    public final void markRead(@NonNull Context appContext, @NonNull String notificationID) {
        repository.markAsRead(appContext, notificationID);
    }

    public void refresh(@NonNull Context appContext) {
        repository.refresh(appContext);
    }

    public LiveData<Integer> getNotificationCount() {
        return notificationCount;
    }

    public LiveData<Boolean> getHasUnread() {
        return hasUnread;
    }
}
