package com.zensavel.android.core.coremodel.model.sponsor;

/**
 * isSponsorsOnly returns a boxed Boolean, so callers must handle null.
 */
public interface SponsorAttributes {

    Boolean isSponsorsOnly();

    String getSponsorGoLiveAt();

    String getPublicGoLiveAt();

    String getMemberGoLiveAt();
}
