/*
 * Plain holder of a view count, timestamp, views type and session.
 */
package unnamed

class ViewSession(
    val count: Int, val timestamp: Long,
    val viewsType: String,
    val xAppSession: String
)
