/*
 * Picks a PlatformApi implementation for the running Android SDK level. Levels 21 to 26 each get
 * their own class, and every level outside 21 to 27 falls back to PlatformApiDefault.
 */
package app.playcore.compat;

import android.os.Build;

public abstract class ApiLevelFactory {

    public static PlatformApi create() {
        switch (Build.VERSION.SDK_INT) {
            case 21:
                return new PlatformApi21();
            case 22:
                return new PlatformApi22();
            case 23:
                return new PlatformApi23();
            case 24:
                return new PlatformApi24();
            case 25:
                return new PlatformApi25();
            case 26:
                return new PlatformApi26();
            case 27:
                // Level 27 gets PlatformApi27 only when PREVIEW_SDK_INT is zero; a nonzero value
                // marks a preview build, which gets the default.
                return (Build.VERSION.PREVIEW_SDK_INT == 0) ? new PlatformApi27() : new PlatformApiDefault();
            default:
                return new PlatformApiDefault();
        }
    }
}
