/*
 * Maps duration unit designators to DurationUnitType. parseIsoUnit handles ISO-8601 letters: H, M
 * and S in the time part, and only D in the date part. parseShortUnit handles short names from ns
 * up to d. Any other input throws IllegalArgumentException with the offending value in the
 * message.
 */
package unnamed

class DurationUnitParser : TimeUnits() {

    companion object {
        fun parseIsoUnit(
            unit: Char,
            isTimeBased: Boolean
        ): DurationUnitType {
            // The same letter depends on position: 'M' is minutes only in the time part, and in
            // the date part everything except 'D' is rejected.
            if (isTimeBased) {
                when (unit) {
                    'H' -> return DurationUnitType.HOURS
                    'M' -> return DurationUnitType.MINUTES
                    'S' -> return DurationUnitType.SECONDS
                    else -> throw IllegalArgumentException("Invalid duration ISO time unit: $unit")
                }
            } else {
                when (unit) {
                    'D' -> return DurationUnitType.DAYS
                    else -> throw IllegalArgumentException("Invalid or unsupported duration ISO non-time unit: $unit")
                }
            }
        }

        fun parseShortUnit(shortName: String): DurationUnitType {
            // Matching is exact and case-sensitive, so "MS" or " ms" throw rather than mapping to
            // milliseconds.
            when (shortName) {
                "ns" -> return DurationUnitType.NANOSECONDS
                "us" -> return DurationUnitType.MICROSECONDS
                "ms" -> return DurationUnitType.MILLISECONDS
                "s" -> return DurationUnitType.SECONDS
                "m" -> return DurationUnitType.MINUTES
                "h" -> return DurationUnitType.HOURS
                "d" -> return DurationUnitType.DAYS
                else -> throw IllegalArgumentException("Unknown duration unit short name: $shortName")
            }
        }
    }

}
