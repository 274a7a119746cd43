package logging

/**
 * A name of the app's logger.
 */
typealias ConsoleLogger = AppLogger
