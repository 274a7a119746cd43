package diagnostics

/**
 * [debug.DebugLog] under this package's name.
 */
typealias DebugLog = debug.DebugLog
