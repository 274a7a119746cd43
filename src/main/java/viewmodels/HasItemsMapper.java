/*
 * Single-argument function that reports whether a notification response holds at least one
 * notification. NotificationsViewModel maps the unread stream through INSTANCE to produce
 * hasUnread.
 */
package viewmodels;

import com.zensavel.android.core.coreretrofit.data.NetworkResource;
import com.zensavel.legacy.models.NotificationData;
import com.zensavel.legacy.models.NotificationResponse;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class HasItemsMapper extends Lambda<Boolean> implements Function1<NetworkResource<NotificationResponse>, Boolean> {
    public static final HasItemsMapper INSTANCE = new HasItemsMapper();
    HasItemsMapper() {
        // 1 is the arity of this function.
        super(1);
    }

    @Override
    public Boolean invoke(NetworkResource<NotificationResponse> it) {
        // Null response data or a null list counts as zero notifications, so the result is false.
        NotificationResponse response = it.getData();
        int count = 0;
        if (response != null) {
            List<NotificationData> data = response.getData();
            if (data != null) {
                count = data.size();
            }
        }
        return count > 0;
    }
}
