/*
 * Wraps a single Long date value as a data class.
 */
package unnamed

data class OffersDate(val date: Long)
