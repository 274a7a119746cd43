/*
 * Key names for user fields (color, email, gender, password), held as string constants on a
 * singleton with a private constructor.
 */
package com.zensavel.android.core.corepreferences.data;

public final class ServerPrefKeys {

    public static final ServerPrefKeys INSTANCE = new ServerPrefKeys();

    public static final String SERVER_KEY_COLOR = "user_color";

    public static final String SERVER_KEY_EMAIL = "user_email";

    public static final String SERVER_KEY_GENDER = "user_gender";

    public static final String SERVER_KEY_PASSWORD = "user_password";

    private ServerPrefKeys() {
    }
}
