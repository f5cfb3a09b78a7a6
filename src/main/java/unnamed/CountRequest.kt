/*
 * Immutable pair of a number and a timestamp, read through getters.
 */
package unnamed

class CountRequest(private val number: Int, private val timestamp: Long) {
    fun getTimestamp(): Long {
        return timestamp
    }

    fun getNumber(): Int {
        return number
    }
}
