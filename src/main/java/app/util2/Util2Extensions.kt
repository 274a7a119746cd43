package app.util2

import android.app.Application
import android.content.Context
import java.lang.ref.WeakReference

// Kotlin forms of the app.util2 helpers.

fun Throwable.toException(): Exception = ThrowableUtils.toException(this)

/** The throwable itself when it is an Exception, else an Exception that wraps it. */
fun Throwable.asException(): Exception = this as? Exception ?: toException()

@JvmName("asExceptionOf")
fun asException(throwable: Throwable): Exception = throwable.asException()

fun Int.secondsToMillis(): Long = ProgressUtils.secondsToMillis(this)

fun Long.millisToSeconds(): Int = TimeConverter.millisToSeconds(this)

fun <T> T.weakRef(): WeakReference<T> = WeakRefs.weakRef(this)

@JvmName("weakRefOf")
fun <T> weakRef(referent: T): WeakReference<T> = WeakRefs.weakRef(referent)

fun Context.getApplication(): Application = DeviceUtils.getApplication(this)

@JvmName("getApplicationOf")
fun getApplication(context: Context?): Application = DeviceUtils.getApplication(context)
