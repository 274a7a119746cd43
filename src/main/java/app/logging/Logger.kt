package app.logging

import logging2.Logger2

/**
 * A name of the app's logger ([logging.AppLogger] writes its entries).
 */
object Logger : Logger2
