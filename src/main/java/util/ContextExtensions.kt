package util

import android.app.Application
import android.content.Context
import app.util2.DeviceUtils

/** The context's application (app.util2.DeviceUtils.getApplication). */
fun Context.application(): Application = DeviceUtils.getApplication(this)
