package sb

/**
 * A name of the app's logger.
 */
typealias AppLogger = logging.AppLogger
