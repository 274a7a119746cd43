package logging

/**
 * A name of the app's logger.
 */
typealias DefaultLogger = AppLogger
