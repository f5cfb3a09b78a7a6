package unnamed

/**
 * Accepts each comment id once until cleared; add returns false for an id already seen.
 */
class UniqueCommentFilter : ItemFilter<Comment2> {
    private val ids = HashSet<Long>()
    override fun add(item: Comment2): Boolean {
        return ids.add(item.comment.id)
    }

    override fun clear() {
        ids.clear()
    }

}
