/*
 * Static layout resource IDs: two fixed numbers and one taken from the generated R.layout class.
 */
package app.resid;

import com.zensavel.app.R;

public abstract class LayoutIds {
    public static int layoutMain = 2131558553;
    public static int layoutDetail = 2131558593;

    public static int layout_download_queue_item = R.layout.layout_download_queue_item;
}
