package playservices

import android.content.Context
import app.ui2.PlayServicesKt

// Kotlin form of app.ui2.PlayServicesKt.

fun Context.isPlayServicesAvailable(): Boolean = PlayServicesKt.isPlayServicesAvailable(this)
