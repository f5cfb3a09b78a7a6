/*
 * Marker object whose toString returns a fixed name instead of the default hash-based text.
 */
package unnamed

object NullRequestData {
    override fun toString() = "coil.request.NullRequestData"
}
