package app.resourceids;

import com.zensavel.app.R;

/**
 * Resource ids (color) that callers read by name; each points at the app's resource.
 */
public abstract class MenuOrders {
    public static int defaultOrder = R.color.default_order;
}
