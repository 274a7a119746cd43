/*
 * RecyclerView view holder that looks up its child views once in the constructor and exposes them
 * through getters, so binding code reuses the references instead of searching the view tree on
 * every bind. The card is found from itemView by IdIds.idRootView, and the progress bar and title
 * are searched inside that card. The remaining views are found from itemView, and two getters
 * return the same progress bar and action button under second names.
 */
package app.ui.download;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.resources3.IdIds;

import resourceid.ViewIds;

public final class DownloadViewHolder extends RecyclerView.ViewHolder {
    private final CardView cardView;
    private final TextView descriptionText;
    private final ImageButton downloadActionButton;
    private final TextView durationText;
    private final ProgressBar progressBar;
    private final TextView statusText;
    private final TextView subtitleText;
    private final TextView titleText;

    public DownloadViewHolder(View itemView) {
        super(itemView);
        // findViewById gives null for a missing id, so if the card is not found the next two
        // lookups throw NullPointerException. A view of another type makes its cast throw
        // ClassCastException at construction.
        View viewFindViewById = itemView.findViewById(IdIds.idRootView);
        this.cardView = (CardView) viewFindViewById;
        // Searched inside the card rather than the whole item, so these two views must be
        // descendants of the root view.
        View viewFindViewById2 = viewFindViewById.findViewById(ViewIds.progressBar);
        this.progressBar = (ProgressBar) viewFindViewById2;
        View viewFindViewById3 = viewFindViewById.findViewById(ViewIds.durationText);
        this.titleText = (TextView) viewFindViewById3;
        // The remaining views are found from itemView, so they may sit anywhere in the item
        // layout.
        View viewFindViewById4 = itemView.findViewById(IdIds.idErrorText);
        this.descriptionText = (TextView) viewFindViewById4;
        View viewFindViewById5 = itemView.findViewById(IdIds.idLogo);
        this.statusText = (TextView) viewFindViewById5;
        View viewFindViewById6 = itemView.findViewById(IdIds.idLoginButton);
        this.durationText = (TextView) viewFindViewById6;
        View viewFindViewById7 = itemView.findViewById(IdIds.idPasswordField);
        this.downloadActionButton = (ImageButton) viewFindViewById7;
        View viewFindViewById8 = itemView.findViewById(IdIds.idEmailField);
        this.subtitleText = (TextView) viewFindViewById8;
    }

    public final TextView getDurationText() {
        return this.durationText;
    }

    public final TextView getSubtitleText() {
        return this.subtitleText;
    }

    public final ImageButton getActionButton() {
        return this.downloadActionButton;
    }

    public final TextView getTitleText() {
        return this.titleText;
    }

    public final TextView getStatusText() {
        return this.statusText;
    }

    public final ProgressBar getProgressBar() {
        return this.progressBar;
    }

    /** DownloadsAdapter's name for the progress bar. */
    public final ProgressBar getProgress() {
        return this.progressBar;
    }

    /** DownloadsAdapter's name for the action button. */
    public final ImageButton getDownloadImageButton() {
        return this.downloadActionButton;
    }

    public final TextView getDescriptionText() {
        return this.descriptionText;
    }
}
