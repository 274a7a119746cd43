package com.zensavel.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import java.io.File
import org.robolectric.shadows.ShadowLog

/**
 * The start recorder: draws each screen the start reaches to target/start/<name>.png and writes the
 * app's log to target/start/app.log (tests using it run with @GraphicsMode(NATIVE)).
 */
object StartRecorder {
    private val dir = File("target/start")

    /** A dialog's window (wrap = true) takes the height it needs, up to a screen's. */
    fun screen(name: String, root: View, wrap: Boolean = false, width: Int = 1080, height: Int = 1920) {
        val mode = if (wrap) View.MeasureSpec.AT_MOST else View.MeasureSpec.EXACTLY
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, mode))
        root.layout(0, 0, width, root.measuredHeight)
        val bitmap = Bitmap.createBitmap(width, root.measuredHeight, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        dir.mkdirs()
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    fun log() {
        dir.mkdirs()
        File(dir, "app.log").writeText(ShadowLog.getLogs().joinToString("\n", postfix = "\n") { "${it.tag}: ${it.msg}" + (it.throwable?.let { t -> " ($t)" } ?: "") })
    }
}
