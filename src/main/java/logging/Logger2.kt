package logging

/**
 * A name of the app's logger ([logging2.Logger2]); its entries are written by [AppLogger]. The
 * nested objects hold the static forms that Java calls (see [LoggerCalls]).
 */
object Logger2 : logging2.Logger2 {

    object Companion : LoggerCalls()

    object DefaultImpls : LoggerCalls()

    object LoggerCompanion : LoggerCalls()
}
