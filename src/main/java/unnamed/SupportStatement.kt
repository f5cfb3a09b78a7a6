/*
 * Adds getters for the vote count and the timestamp to StatementBinder.
 */
package unnamed

interface SupportStatement : StatementBinder {
    fun getVotesCount(): Int

    fun getTimestamp(): Long
}
