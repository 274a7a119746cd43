package sb

import logging.LoggerCalls
import logging2.Logger2

/**
 * A name of the app's logger ([logging.AppLogger] writes its entries). The nested objects hold
 * the static forms that Java calls (see [LoggerCalls]).
 */
object Logger : Logger2 {

    object Companion : LoggerCalls()

    object DefaultImpls : LoggerCalls()
}
