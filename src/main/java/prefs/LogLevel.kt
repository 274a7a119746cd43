package prefs

/**
 * A call to run once a changed preference has been handled.
 */
typealias LogLevel = () -> Unit
