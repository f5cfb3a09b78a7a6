/*
 * Adds to Delay one method that turns a Long duration into text.
 */
package unnamed

interface DurationFormatter : Delay {
    fun format(duration: Long): String
}
