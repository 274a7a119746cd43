// Stand-in for the Google Cast framework (play-services-cast-framework), which is not served: the
// type of extra session providers an OptionsProvider may list. The simulated framework has only its
// own cast sessions and uses none.
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
