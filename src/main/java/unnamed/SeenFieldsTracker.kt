package unnamed

/**
 * Tracks which element indices of [descriptor] are still to be handled.
 *
 * Indices below 64 are kept in a single long bitmask; for descriptors with more
 * than 64 elements the remaining indices are kept in a `LongArray`.
 */
class SeenFieldsTracker(
    private val descriptor: ElementDescriptor,
    private val readIfAbsent: ElementDescriptor.(Int) -> Boolean,
) {
    /** Bits 0..63; set = already handled or past the last element. */
    private var bits: Long

    /** Non-empty only when elementsCount > 64. Indexed by (index ushr 6) - 1. */
    private val extraBits: LongArray

    init {
        val n = descriptor.elementsCount
        if (n <= 64) {
            val high = n
            // Bits at or above n start set, so scanning stops at the last element: n=3 gives
            // ...11111000. Kotlin masks shift counts to 6 bits, so -1L shl 64 would equal -1L and
            // mark everything handled. That is why 64 is special-cased.
            bits = if (high == 64) 0L else (-1L shl high)
            extraBits = EMPTY_BITS
        } else {
            // inv for used bits: 0 = still needs check
            bits = 0L
            // Word 0 lives in bits, so n=130 needs (129 ushr 6) = 2 extra words.
            val extraCount = (n - 1) ushr 6
            val extra = LongArray(extraCount)
            val last = n and 63
            if (last != 0) {
                // Pads the last word past n so its scan ends at the final element.
                extra[extra.lastIndex] = -1L shl last
            }
            extraBits = extra
        }
    }

    private fun markExtra(index: Int) {
        extraBits[(index ushr 6) - 1] = extraBits[(index ushr 6) - 1] or (1L shl (index and 63))
    }

    private fun nextExtraMissing(): Int {
        val arr = extraBits
        for (i in arr.indices) {
            val base = (i + 1) * 64
            var w = arr[i]
            while (w != -1L) {
                // The lowest clear bit is the next unhandled index. It is marked before
                // readIfAbsent runs, so rejected indices are never offered again.
                val off = (w.inv().countTrailingZeros())
                val bit = 1L shl off
                w = w or bit
                val idx = base + off
                if (descriptor.readIfAbsent(idx)) {
                    // Saved before returning so the next call resumes after idx.
                    arr[i] = w
                    return idx
                }
            }
            arr[i] = w
        }
        return -1
    }

    fun markRead(index: Int) {
        if (index < 64) {
            bits = bits or (1L shl index)
        } else {
            markExtra(index)
        }
    }

    fun nextIndex(): Int {
        val n = descriptor.elementsCount
        while (bits != -1L) {
            val off = bits.inv().countTrailingZeros()
            val bit = 1L shl off
            bits = bits or bit
            if (descriptor.readIfAbsent(off)) return off
        }
        if (n > 64) return nextExtraMissing()
        return -1
    }

    private companion object {
        private val EMPTY_BITS = LongArray(0)
    }
}
