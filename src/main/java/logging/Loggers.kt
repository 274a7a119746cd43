package logging

import logging2.Logger2

/**
 * Holds the app's logger for Java callers.
 */
object Loggers {

    @JvmField
    val logger: Logger2 = AppLogger
}

/**
 * The app's logger, for callers that name it logger.
 */
val logger: Logger2 = AppLogger
