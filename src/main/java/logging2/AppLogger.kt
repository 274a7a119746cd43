package logging2

/**
 * A name of the app's logger ([logging.AppLogger] writes its entries).
 */
object AppLogger : Logger2 {

    @JvmField
    val logger: AppLogger = this
}
