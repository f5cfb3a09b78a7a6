/*
 * Binary search over a slice of an int array, plus a lookup that uses that search on a
 * SegmentedByteString's directory to get a segment index.
 */
package unnamed

public fun IntArray.binarySearchRange(value: Int, fromIndex: Int, toIndex: Int): Int {
    var low = fromIndex
    var high = toIndex - 1
    // Both bounds are inclusive, and the unsigned shift keeps the midpoint non-negative even if
    // low + high overflows Int.
    while (low <= high) {
        val mid = (low + high).ushr(1)
        val midVal = this[mid]
        if (midVal < value) {
            low = mid + 1
        } else if (midVal > value) {
            high = mid - 1
        } else {
            return mid
        }
    }
    // On a miss it returns -(insertion point + 1). For example, searching 5 in [2, 4, 8] moves low
    // to 2, so the result is -3.
    return -(low + 1)
}

fun SegmentedByteString.findIndex(sampleTime: Int): Int {
    // Only the first segments().size entries of the directory are searched.
    var aligned = this.directory().binarySearchRange(sampleTime + 1, 0, this.segments().size)
    if (aligned < 0) {
        // inv() maps -(p + 1) back to p, so a miss becomes the insertion point.
        aligned = aligned.inv()
    }
    return aligned
}
