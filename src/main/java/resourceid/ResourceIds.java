package resourceid;

import com.zensavel.app.R;

/**
 * Resource ids (id) that callers read by name; each points at the app's resource.
 */
public abstract class ResourceIds {
    public static int cardLayout = R.id.card_layout;
}
