package applog

import logging2.Logger2

/**
 * A name of the app's logger ([logging.AppLogger] writes its entries).
 */
object AppLogger : Logger2 {

    @JvmField
    val instance: AppLogger = this
}
