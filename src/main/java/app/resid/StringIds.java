/*
 * Static string resource IDs: two fixed numbers and the receiver app ID from R.string.
 */
package app.resid;

import com.zensavel.app.R;

public abstract class StringIds {
    public static int stringLabel = 2130903054;
    public static int stringMessage = 2130903057;

    public static int receiverAppId = R.string.receiver_app_id;
}
