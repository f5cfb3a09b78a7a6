package unnamed

import java.util.ConcurrentModificationException

/**
 * Allocate the internal storage arrays for a given size.
 *
 *
 * The caller is responsible for
 * maintaining integrity of the collection.
 */
internal fun <E> ArraySetStorage<E>.allocateArrays(size: Int) {
    hashes = IntArray(size)
    array = arrayOfNulls(size)
}

/**
 * Perform a binary search for [hash] in [ArraySetStorage.hashes].
 *
 *
 * This searches the range `0` until [ArraySetStorage.size] as the assumption
 * is made the caller is managing the array and [ArraySetStorage.size] is an accurate
 * measure of the number of [ArraySetStorage.hashes] elements that are valid.
 *
 */
internal fun <E> ArraySetStorage<E>.binarySearchHashes(hash: Int): Int {
    return try {
        ContainerHelpers.binarySearch(hashes, size, hash)
    } catch (e: IndexOutOfBoundsException) {
        // An index out of range means the hashes array and size disagree, which is taken as a
        // concurrent change.
        throw ConcurrentModificationException()
    }
}


/**
 * Returns the index of the provided [element] object in the set, or a negative
 * number if it is not present. If the [value][element] is not found, the return
 * value is negative the insertion point less one.
 */
internal fun <E> ArraySetStorage<E>.indexOfElement(element: Any?, hash: Int): Int {
    // Hashes are kept sorted, so equal hashes sit next to each other and the search scans both
    // ways from the hit.
    val N                   = size
    if (N == 0) return -1
    val myArrayItemsHashes  = hashes
    val myArrayItems        = array

    val index = binarySearchHashes(hash)
    // If the hash code wasn't found, then we have no entry for this key.
    if (index < 0) return index
    // If the key at the returned index matches, that's what we want.
    if (element == myArrayItems[index]) return index
    // Search for a matching key after the index.
    var end = index + 1
    while (end < N && myArrayItemsHashes[end] == hash) {
        if (element == myArrayItems[end]) return end
        end++
    }
    // Search for a matching key before the index.
    var i = index - 1
    while (i >= 0 && myArrayItemsHashes[i] == hash) {
        if (element == myArrayItems[i]) return i
        i--
    }
    // Key not found -- return negative value indicating where a
    // new entry for this key should go.  We use the end of all
    // hashes matching since we'll be inserting after another
    // key's hash, so we want to insert before that.
    return end.inv()
}

/**
 * Returns the index of a `null` element in the set, or a negative number if it is not present;
 * the negative value is the insertion point less one, as in [indexOfElement].
 */
internal fun <E> ArraySetStorage<E>.indexOfNull(): Int {
    // Null elements are stored with hash 0.
    return indexOfElement(null, 0)
}
