package util

import app.util2.ThrowableUtils

/** The throwable as an Exception, for the logger (app.util2.ThrowableUtils.toException). */
val Throwable.toException: Exception
    get() = ThrowableUtils.toException(this)
