package crashreport

import com.facebook.internal.instrument.InstrumentData

/** ANR reports, saved through the Facebook SDK's instrument data. */
class CrashReporter {
    object Reporter {
        fun build(message: String?, stackTrace: String?): InstrumentData = InstrumentData.Builder.build(message, stackTrace)
    }
}
