package logger

/**
 * A name of the app's logger.
 */
typealias Logger = logging.AppLogger
