/*
 * Wraps one Long as a SessionMarker; only code in the same module can construct it.
 */
package unnamed

internal class LongValue internal constructor(
    val value: Long
) : SessionMarker
