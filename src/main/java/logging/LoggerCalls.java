package logging;

import logging2.Logger2;

/**
 * The static forms in which the app's Java code calls a logger: Kotlin's bridges for a call that
 * leaves out a default argument, taking the logger first and ending with (mask, marker). Bit 4 of
 * the mask means the flag after a message and a tag was left out, bit 8 the flag after an
 * exception, a tag and a message; a flag left out is false. The marker is not read. Each returns
 * the logger it was given, so calls can be chained.
 *
 * The nested objects that the Java code names (LoggerCompanion, Defaults, Companion, DefaultImpls)
 * extend this class, so that these are their static members.
 */
public abstract class LoggerCalls {

    public static <T extends Logger> T log(T logger, String message, String tag, boolean forced, int mask, Object marker) {
        logger.log(message, tag, flag(forced, mask, 4));
        return logger;
    }

    public static <T extends Logger> T log$default(T logger, String message, String tag, boolean forced, int mask, Object marker) {
        return log(logger, message, tag, forced, mask, marker);
    }

    public static <T extends Logger> T entry(T logger, String message, String tag, boolean forced, int mask, Object marker) {
        return log(logger, message, tag, forced, mask, marker);
    }

    public static <T extends Logger> T create(T logger, String message, String tag, boolean forced, int mask, Object marker) {
        return log(logger, message, tag, forced, mask, marker);
    }

    public static <T extends Logger2> T debug$default(T logger, String message, String tag, boolean forced, int mask, Object marker) {
        logger.debug(message, tag, flag(forced, mask, 4));
        return logger;
    }

    public static <T extends Logger2> T logDebug(T logger, String message, String tag, boolean forced, int mask, Object marker) {
        logger.logDebug(message, tag, flag(forced, mask, 4));
        return logger;
    }

    public static <T extends Logger2> T warn$default(T logger, String message, String tag, boolean forced, int mask, Object marker) {
        logger.warn(message, tag, flag(forced, mask, 4));
        return logger;
    }

    public static <T extends Logger2> T logWarning(T logger, String message, String tag, boolean forced, int mask, Object marker) {
        logger.logWarning(message, tag, flag(forced, mask, 4));
        return logger;
    }

    public static <T extends Logger> T log(T logger, Throwable error, String tag, String message, boolean forced, int mask, Object marker) {
        return logError(logger, error, tag, message, forced, mask, marker);
    }

    public static <T extends Logger> T logError(T logger, Throwable error, String tag, String message, boolean forced, int mask, Object marker) {
        logger.logError(error, tag, message, flag(forced, mask, 8));
        return logger;
    }

    public static <T extends Logger> T logError$default(T logger, Throwable error, String tag, String message, boolean forced, int mask, Object marker) {
        return logError(logger, error, tag, message, forced, mask, marker);
    }

    public static <T extends Logger> T logThrowable$default(T logger, Throwable error, String tag, String message, boolean forced, int mask, Object marker) {
        return logError(logger, error, tag, message, forced, mask, marker);
    }

    public static <T extends Logger2> T logException(T logger, Exception exception, String tag, String message, boolean forced, int mask, Object marker) {
        logger.logException(exception, tag, message, flag(forced, mask, 8));
        return logger;
    }

    private static boolean flag(boolean forced, int mask, int bit) {
        return forced && (mask & bit) == 0;
    }
}
