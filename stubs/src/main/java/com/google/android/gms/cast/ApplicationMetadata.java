// Stand-in for the Google Cast SDK (play-services-cast), which is not served: metadata of the
// receiver application. Only named as a Cast.Listener parameter; the simulated device sends none.
package com.google.android.gms.cast;

public class ApplicationMetadata {
    private ApplicationMetadata() {
    }
}
