package logger

import logging.LoggerCalls

/**
 * A name of the app's logger ([logging.AppLogger] writes its entries). The nested object holds
 * the static forms that Java calls (see [LoggerCalls]).
 */
object Logger2 : logging2.Logger2 {

    object DefaultImpls : LoggerCalls()
}
