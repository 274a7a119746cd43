package logging2

import logging.LoggerCalls

/**
 * A name of the app's logger ([logging.AppLogger] writes its entries), whose callers name log's
 * flag forceLog. The nested objects hold the static forms that Java calls (see [LoggerCalls]).
 */
object Logger : Logger2 {

    override fun log(message: String, tag: String, forceLog: Boolean): Logger2 = super.log(message, tag, forceLog)

    object DefaultImpls : LoggerCalls()

    object LoggerCompanion : LoggerCalls()
}
