/*
 * Holds one list row's views, looked up once when the holder is created so binding code can reach
 * them without further findViewById calls. The progress bar and duration text are searched inside
 * the card view, while the title, subtitle, description and meta texts are searched across the
 * whole row.
 */
package app.downloads2;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import itemres.ItemViewIds;

import kotlin.jvm.internal.Intrinsics;

import resourceid.ViewIds;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    private final CardView cardView;
   private final TextView descriptionView;
   private final TextView durationText;
   private final TextView metaView;
   private final ProgressBar progressBar;
   private final TextView subtitleView;
   private final TextView titleView;
   public ItemViewHolder(View itemView) {
      super(itemView);
      Intrinsics.checkNotNullParameter(itemView, "itemView");
      // The card is cast with no null check, so the row layout must contain ItemViewIds.card, or
      // the next lookup throws a NullPointerException.
      CardView cardLayout = (CardView)itemView.findViewById(ItemViewIds.card);
      this.cardView = cardLayout;
      // These two ids come from resourceid.ViewIds and are looked up only among the card's
      // descendants.
      this.progressBar = (ProgressBar)cardLayout.findViewById(ViewIds.progressBar);
      this.durationText = (TextView)this.cardView.findViewById(ViewIds.durationText);
      this.descriptionView = (TextView)itemView.findViewById(ItemViewIds.description);
      this.subtitleView = (TextView)itemView.findViewById(ItemViewIds.subtitle);
      this.titleView = (TextView)itemView.findViewById(ItemViewIds.title);
      this.metaView = (TextView)itemView.findViewById(ItemViewIds.meta);
   }

   public final TextView getTitleView() {
      return this.titleView;
   }

   public final TextView getMetaView() {
      return this.metaView;
   }

public final TextView getDurationText() {
      return this.durationText;
   }

public final TextView getSubtitleView() {
      return this.subtitleView;
   }

   public final TextView getDescriptionView() {
      return this.descriptionView;
   }
}
