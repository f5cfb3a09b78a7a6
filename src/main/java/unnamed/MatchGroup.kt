/*
 * Pairs a matched string value with its index range.
 */
package unnamed

data class MatchGroup(val value: String, val range: IndexRange)
