/*
 * Static, non-final view resource ids: four are fixed numbers, and three are copied from the app's
 * generated R.id values when the class initializes.
 */
package resourceid;

import com.zensavel.app.R;

public abstract class ViewIds {
   public static int cardLayout = 2131361914;
   public static int thumbnailIcon = 2131362211;
   public static int durationText = 2131362289;
   public static int progressBar = 2131362327;

   public static int cardLayout_thumb = R.id.card_layout_thumb;
   public static int contentBadge = R.id.content_badge;
   public static int episodeProgress = R.id.episode_progress;
}
