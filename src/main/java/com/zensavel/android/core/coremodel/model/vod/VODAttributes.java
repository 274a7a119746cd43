package com.zensavel.android.core.coremodel.model.vod;

import com.zensavel.android.core.coremodel.model.sponsor.SponsorAttributes;

/**
 * The overrides restate the SponsorAttributes getters. isSponsorsOnly stays a boxed Boolean and
 * can be null.
 */
public interface VODAttributes extends SponsorAttributes {
    String getChannelId();

    String getDescription();

    String getDisplayTitle();

    boolean getDownloadable();

    int getLength();

    @Override
    String getMemberGoLiveAt();

    int getNumber();

    @Override
    String getPublicGoLiveAt();

    String getShowId();

    @Override
    String getSponsorGoLiveAt();

    String getTitle();

    String getUrl();

    @Override
    Boolean isSponsorsOnly();
}
