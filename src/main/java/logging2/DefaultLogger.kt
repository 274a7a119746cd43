package logging2

/**
 * A name of the app's logger ([logging.AppLogger] writes its entries).
 */
object DefaultLogger : Logger2
