package com.zensavel.android.feature.video.ad;

public final class R {

    private R() {
    }
}
