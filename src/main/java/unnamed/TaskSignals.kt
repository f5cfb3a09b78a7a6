/*
 * Two named marker objects plus a saturating seconds-to-microseconds conversion.
 */
package unnamed

internal val CLOSED_EMPTY = NamedObject("CLOSED_EMPTY")

internal val removedTaskMarker: NamedObject = NamedObject("REMOVED_TASK")

/**
 * Example: 5 gives 5,000,000, while 0 or -3 give 0. Any value at or above Long.MAX_VALUE /
 * 1,000,000 returns Long.MAX_VALUE instead of overflowing.
 */
internal fun secondsToMicros(seconds: Long): Long {
    return if (seconds > 0L) {
        if (seconds >= Long.MAX_VALUE / 1000000L) Long.MAX_VALUE else 1000000L * seconds
    } else 0L
}
