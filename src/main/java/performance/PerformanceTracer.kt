package performance

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

/**
 * Starts a named Firebase Performance trace, for example "LoginActivity:onCreateTrace"; each
 * caller stops its own trace.
 */
object PerformanceTracer {
    @JvmStatic
    fun startTrace(name: String): Trace = FirebasePerformance.startTrace(name)
}
