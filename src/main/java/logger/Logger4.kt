package logger

import logging2.Logger2

/**
 * A name of the app's logger ([logging.AppLogger] writes its entries).
 */
object Logger4 : Logger2 {

    @JvmField
    val instance: Logger4 = this
}
