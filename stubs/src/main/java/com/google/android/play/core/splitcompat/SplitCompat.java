// Stand-in for Play Core's SplitCompat (Play Core is not served). The soundboard feature ships
// inside the app here, so there is no downloaded split to load: install reports it ready.
package com.google.android.play.core.splitcompat;

import android.content.Context;

public class SplitCompat {

    private SplitCompat() {
    }

    public static boolean install(Context context) {
        return true;
    }
}
