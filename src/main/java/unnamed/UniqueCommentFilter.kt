package unnamed

/**
 * Accepts each comment id once until cleared; filter returns false for an id already seen.
 */
class UniqueCommentFilter : ListFilter<Comment2> {
    private val ids = HashSet<Long>()
    override fun filter(item: Comment2): Boolean {
        return ids.add(item.commentData.id)
    }

    override fun clear() {
        ids.clear()
    }

}
