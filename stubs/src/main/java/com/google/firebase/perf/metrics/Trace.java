// Stand-in for Firebase Performance Monitoring's Trace (firebase-perf is not served): a span that
// the app stops. There is no monitoring service, so nothing is measured or sent.
package com.google.firebase.perf.metrics;

public class Trace {

    public void stop() {
    }
}
