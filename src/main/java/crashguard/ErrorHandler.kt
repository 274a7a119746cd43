package crashguard

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

/** Keeps an object that has crashed from running again, through the Facebook SDK's crash shield. */
object ErrorHandler {
    fun isDisabled(owner: Any): Boolean = CrashShieldHandler.isObjectCrashing(owner)

    fun handle(th: Throwable, owner: Any) = CrashShieldHandler.handleThrowable(th, owner)
}
