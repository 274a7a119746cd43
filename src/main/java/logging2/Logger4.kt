package logging2

/**
 * A name of the app's logger ([logging.AppLogger] writes its entries), under the fields that Java
 * reads it by. [Auth] is the same logger, named for the authentication code.
 */
object Logger4 : Logger2 {

    @JvmField
    val DEBUG: Logger4 = this

    @JvmField
    val level: Logger4 = this

    @JvmField
    val instance: Logger4 = this

    @JvmField
    val logger: Logger4 = this

    @JvmField
    val logRepo: Logger4 = this

    object Auth : Logger2
}
