package app.playcore.compat;

import android.content.Context;

/** The application's context behind any context (a context without one is its own). */
public final class AppContextProvider {
    private AppContextProvider() {
    }

    public static Context applicationContext(Context context) {
        Context application = context.getApplicationContext();
        return application != null ? application : context;
    }
}
