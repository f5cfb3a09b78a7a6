/*
 * Holds a position and an enabled flag, which is off unless given.
 */
package unnamed

class CommentTitle(val position: Int, val enabled: Boolean = false)
