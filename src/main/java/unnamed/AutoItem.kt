/*
 * Read-only fields of one car listing; the price is a Long, while mileage and year are Ints.
 */
package unnamed

/**
 * A car offer of the auto widget row.
 */
interface AutoItem {
    fun brand(): String
    fun model(): String
    fun mileage(): Int
    fun bodyType(): String
    fun year(): Int
    fun price(): Long
    fun photoUrl(): String
    fun link(): String
}
