package crashreport

import com.facebook.internal.instrument.InstrumentUtility

/** A thread's stack as a report carries it, through the Facebook SDK's instrument utility. */
object ThreadUtils {
    fun getStackTrace(thread: Thread): String = InstrumentUtility.getStackTrace(thread).orEmpty()

    fun shouldReport(thread: Thread): Boolean = InstrumentUtility.isSDKRelatedThread(thread)
}
