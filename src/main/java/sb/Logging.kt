package sb

import logging.AppLogger
import logging2.Logger2

/**
 * Holds the app's logger for Java callers.
 */
object Logging {

    @JvmField
    val logger: Logger2 = AppLogger
}
