/*
 * Declares two routing entry points, one taking notification metadata and one taking a raw URI,
 * each given the activity, a UserViewModel and a navigator.
 */
package ad.player;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.zensavel.legacy.models.NotificationMetadata;

import app.navigation.Navigator;

import user.UserViewModel;

public interface NotificationRouter {

    void openNotification(FragmentActivity activity, UserViewModel authenticationViewModel, Navigator navigator, NotificationMetadata notification);

    void openUri(FragmentActivity activity, UserViewModel authenticationViewModel, Navigator navigator, Uri uri);
}
