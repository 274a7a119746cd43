package com.zensavel.android.core.corepreferences.data;

/**
 * Keys for debug settings; renaming a value means settings stored under the old string are no
 * longer found.
 */
public final class DebugPrefKeys {

    public static final DebugPrefKeys INSTANCE = new DebugPrefKeys();

    public static final String SP_KEY_API_LOGGING = "api-logging";

    public static final String SP_KEY_LEAK_CANARY = "leak-canary";

    public static final String SP_KEY_SERVER = "server";

    /**
     * The base URL of the server that SP_KEY_SERVER switches the services to; this key plus "_"
     * and a service name ("_lists") sets one service's server.
     */
    public static final String SP_KEY_SERVER_URL = "server_url";

    private DebugPrefKeys() {
    }
}
