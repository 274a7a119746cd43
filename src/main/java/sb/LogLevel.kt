package sb

/**
 * The levels of [logging.LogLevel], for Java callers.
 */
object LogLevel {

    @JvmField
    val DEBUG: logging.LogLevel = logging.LogLevel.DEBUG

    @JvmField
    val ERROR: logging.LogLevel = logging.LogLevel.ERROR
}
