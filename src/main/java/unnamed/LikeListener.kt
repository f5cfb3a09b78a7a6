/*
 * Callback that takes an id and whether it is now liked.
 */
package unnamed

interface LikeListener {
    fun setLiked(id: Long, liked: Boolean)
}
