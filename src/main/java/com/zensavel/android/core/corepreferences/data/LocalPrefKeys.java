/*
 * String keys for local settings such as third-party sharing, background play and bug reporting,
 * plus an ID key, kept as constants on a singleton with a private constructor.
 */
package com.zensavel.android.core.corepreferences.data;

public final class LocalPrefKeys {

    public static final LocalPrefKeys INSTANCE = new LocalPrefKeys();

    public static final String SP_KEY_ALLOW_SHARING_THIRD_PARTY = "allow_third_party";

    public static final String SP_KEY_BACKGROUND_PLAY = "background_play";

    public static final String SP_KEY_BUG_REPORTING = "bug_reporting";

    public static final String SP_KEY_OT_ID = "one_trust_id";

    private LocalPrefKeys() {
    }
}
