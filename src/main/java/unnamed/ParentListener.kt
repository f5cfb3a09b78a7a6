/*
 * The callback through which a comments tab asks its host to open a record's comment thread.
 */
package unnamed

/**
 * A profile's host fragment that opens the comments of a record when one of the user's comments
 * in its comments tab is tapped.
 */
interface ParentListener {
    fun openComments(recordId: Long, commentId: Long, recordUrl: String, regionId: Int)
}
