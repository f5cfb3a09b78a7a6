/*
 * Converts durations between DurationUnit2 values through the convert method of their timeUnit.
 */
package unnamed

fun convertLong(
    value: Long,
    sourceUnit: DurationUnit2,
    targetUnit: DurationUnit2
) = targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)

fun convertDouble(
    value: Double,
    sourceUnit: DurationUnit2,
    targetUnit: DurationUnit2
): Double {
    // Gets the factor for one source unit: seconds to milliseconds gives 1000, so the value is
    // multiplied. Milliseconds to seconds truncates to 0, so the value is divided by the reverse
    // factor, 1000.
    val convert = targetUnit.timeUnit.convert(1L, sourceUnit.timeUnit)

    return if (convert > 0L)
        value * convert
    else
        value / sourceUnit.timeUnit.convert(1L, targetUnit.timeUnit)
}

fun convertTime(
    value: Long,
    sourceUnit: DurationUnit2,
    targetUnit: DurationUnit2
): Long = targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)
