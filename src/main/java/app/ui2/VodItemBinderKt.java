/*
 * Fills a video list item view from an ItemData: the artwork with the title as its content
 * description, the sponsor badge, the formatted duration and a watch-progress bar. The item's
 * attributes are cast to both VODAttributes and SponsorAttributes, so they must implement both
 * types or a ClassCastException is thrown. Views are looked up by id on every call rather than
 * cached.
 */
package app.ui2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zensavel.android.core.coremodel.model.item.ItemData;
import com.zensavel.android.core.coremodel.model.sponsor.SponsorAttributes;
import com.zensavel.android.core.coremodel.model.vod.VODAttributes;
import com.zensavel.android.core.user.coreuser.data.UserData;

import app.item.IdRes;
import app.util.ProgressBarUtils;
import resourceid.ViewIds;

/**
 * Binds a VOD [ItemData] to a [View].
 */
public abstract class VodItemBinderKt {
    public static final void bindVodItem(ItemData itemData, View container, int progress, UserData userData) {
        ImageView artImageView = (ImageView) container.findViewById(IdRes.artImageView);
        artImageView.setContentDescription(((VODAttributes) itemData.getAttributes()).getTitle());
        Context context = container.getContext();
        ImageBinding.bindImage$default(itemData.getIncluded(), context, artImageView, "profile", null, false, 24, null);
        View findViewById = container.findViewById(ViewIds.contentBadge);
        // The current time is read here, so the badge is evaluated against the moment of binding.
        bindBadge(itemData, (ConstraintLayout) findViewById, System.currentTimeMillis(), userData);
        TextView textView = (TextView) container.findViewById(ViewIds.durationText);
        VODAttributes vodAttributes = (VODAttributes) itemData.getAttributes();
        Context context2 = container.getContext();
        textView.setText(VodDurationFormatterKt.formatDuration(vodAttributes, context2));
        ProgressBar progressBar = (ProgressBar) container.findViewById(ViewIds.episodeProgress);
        // The raw progress value and the video length are passed to ProgressBarUtils together, and
        // that helper sets the bar.
        ProgressBarUtils.bindProgress(progressBar, progress, ((VODAttributes) itemData.getAttributes()).getLength());
    }

    /**
     * The caller supplies the time, which decides whether a not-yet-public item still shows its
     * badge.
     */
    public static final void bindBadge(ItemData itemData, ConstraintLayout badgeLayout, long now, UserData userData) {
        SponsorAttributesExtensionsKt2.updateBadgeVisibility((SponsorAttributes) itemData.getAttributes(), badgeLayout, now, userData);
    }
}
