package configuration

import android.content.res.Configuration
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

/**
 * A player screen follows the device's orientation: in landscape the system bars are hidden, in
 * portrait they show again.
 */
fun Fragment.observeConfigurationChange(newConfig: Configuration) {
    val window = activity?.window ?: return
    val controller = WindowCompat.getInsetsController(window, window.decorView)
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        controller.hide(WindowInsetsCompat.Type.systemBars())
    } else {
        controller.show(WindowInsetsCompat.Type.systemBars())
    }
}
