// Stand-in for Firebase Performance Monitoring's FirebasePerformance (firebase-perf is not served):
// startTrace, the one member the app calls. There is no monitoring service, so nothing is measured
// or sent.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {

    private FirebasePerformance() {
    }

    /** Starts a trace with the given name; the caller stops it. */
    public static Trace startTrace(String traceName) {
        return new Trace();
    }
}
