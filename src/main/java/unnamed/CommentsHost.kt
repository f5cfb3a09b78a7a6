/*
 * Lets a screen open or close the comments over its activity without knowing the activity's type.
 */
package unnamed

/**
 * An activity that shows a record's comments over its screens.
 */
interface CommentsHost {
    /** Opens the comments of record [recordId] at comment [commentId] (0: from the top). */
    fun showComments(recordId: Long, commentId: Int)

    fun hideComments()
}
