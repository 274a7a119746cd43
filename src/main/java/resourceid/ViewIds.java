package resourceid;

/**
 * View ids for findViewById; ItemViewHolder looks up progressBar and durationText.
 */
public abstract class ViewIds {
   public static int cardLayout = 2131361914;
   public static int thumbnailIcon = 2131362211;
   public static int durationText = 2131362289;
   public static int progressBar = 2131362327;
}
