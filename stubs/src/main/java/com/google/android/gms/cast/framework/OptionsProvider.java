// Stand-in for the Google Cast framework (play-services-cast-framework), which is not served: the
// app's class that builds the CastOptions. CastContext finds it by the manifest's meta-data
// com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME.
package com.google.android.gms.cast.framework;

import android.content.Context;

import java.util.List;

public interface OptionsProvider {
    CastOptions getCastOptions(Context context);

    List<SessionProvider> getAdditionalSessionProviders(Context context);
}
