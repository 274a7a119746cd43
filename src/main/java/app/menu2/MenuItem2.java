/*
 * Read-only view of a menu entry's title, subtitle, icon and URL.
 */
package app.menu2;

import android.graphics.drawable.Drawable;

public interface MenuItem2 {

    String getSubtitle();

    String getTitle();

    Drawable getIcon();

    String getUrl();

}
