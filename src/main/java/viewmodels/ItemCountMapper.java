/*
 * Single-argument function that turns a notification response into the number of notifications it
 * holds; NotificationsViewModel uses INSTANCE for notificationCount.
 */
package viewmodels;

import com.zensavel.android.core.coreretrofit.data.NetworkResource;
import com.zensavel.legacy.models.NotificationData;
import com.zensavel.legacy.models.NotificationResponse;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ItemCountMapper extends Lambda<Integer> implements Function1<NetworkResource<NotificationResponse>, Integer> {
    public static final ItemCountMapper INSTANCE = new ItemCountMapper();

    ItemCountMapper() {
        super(1);
    }

    @Override
    public Integer invoke(NetworkResource<NotificationResponse> it) {
        int count = 0;
        // A null resource, null response or null list each give 0. For example, a response with
        // three items returns 3.
        if (it != null) {
            NotificationResponse response = it.getData();
            if (response != null) {
                List<NotificationData> data = response.getData();
                if (data != null) {
                    count = data.size();
                }
            }
        }
        return count;
    }
}
