package logging

import logging2.Logger2

/**
 * A name of the app's logger; its entries are written like every [Logger2]'s, by [AppLogger].
 */
object Logger4 : Logger2 {

    @JvmField
    val instance: Logger4 = this
}
