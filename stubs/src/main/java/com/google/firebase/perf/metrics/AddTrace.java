// Stand-in for Firebase Performance Monitoring's AddTrace annotation (firebase-perf is not served).
// The real one asks the Firebase Gradle plugin to wrap the method in a trace; here it only marks
// the method, with the trace name the app gives.
package com.google.firebase.perf.metrics;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface AddTrace {
    String name();
}
