/*
 * Enumerates three matching modes: exact, inexact and automatic.
 */
package unnamed

internal enum class MatchMode {

    EXACT,

    INEXACT,

    AUTOMATIC
}
