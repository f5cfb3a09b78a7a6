/*
 * Holds one fixed logging level, set to QUIET.
 */
package unnamed

object LogConfig {
    val logLevel = Logging.LogLevel.QUIET
}
