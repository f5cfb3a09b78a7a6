package unnamed

/**
 * Flat list of comments together with their list positions and direct parent links.
 */
class CommentTree {

    val comments: MutableList<Comment> = mutableListOf()
    val extras: MutableList<Any> = mutableListOf()
    val pendingComments: MutableList<Comment> = mutableListOf()
    var pendingBlock: PendingBlock? = null

    /**
     * Maps comment id to index in the comments list. It must be rebuilt after any insert or
     * removal that shifts indices.
     */
    private val positions: MutableMap<Long, Int> = LinkedHashMap()
    /**
     * Maps each known comment id, replies included, to its direct parent. Top-level comments get
     * parent -1.
     */
    private val parentLinks: HashMap<Long, CommentsWithDirectParent> = HashMap()

    private var dirty: Boolean = false
    var selectedPosition: Int? = null

    fun updateDirty(dirty: Boolean) {
        this.dirty = dirty
    }

    fun getPosition(id: Long): Int? = positions[id]

    fun findComment(id: Long): Comment? {
        val index = positions[id] ?: return null
        // The index may be stale after the list shrinks, so it is bounds-checked before use.
        return if (index < comments.size) comments[index] else null
    }

    /**
     * Number of consecutive comments after [position] that are nested
     * deeper than it.
     */
    fun countReplies(position: Int): Int {
        val depth = comments[position].depth
        var count = 0
        var i = position + 1
        while (i < comments.size && comments[i].depth > depth) {
            count++
            i++
        }
        return count
    }

    /**
     * Position of [commentId] in the list. Returns -1 when the comment is
     * unknown and -2 when it is known (present in parentLinks) but has no
     * position.
     */
    fun indexOfComment(commentId: Long): Int {
        if (!parentLinks.containsKey(commentId)) {
            return -1
        }
        return getPosition(commentId) ?: -2
    }

    fun isEmpty(): Boolean = comments.isEmpty()

    /**
     * A dirty tree reports no visible comments even when the list is non-empty.
     */
    fun hasVisibleComments(): Boolean = !dirty && !comments.isEmpty()

    /**
     * Ancestor ids walked up from the direct parent to the nearest ancestor
     * that has a position, returned in reversed order. Empty when a link is missing.
     */
    fun getParentChain(parentId: Long): List<Long> {
        val result = mutableListOf<Long>()
        val directParent = parentLinks[parentId] ?: return emptyList()
        var key = directParent.directParentId
        // Walks up the parent links until it reaches an ancestor that has a position. Example: for
        // links 5→3→1 where only 1 is positioned, getParentChain(5) returns [1, 3].
        while (positions[key] == null) {
            result.add(key)
            // Any break in the chain makes the whole result empty, never a partial chain.
            key = parentLinks[key]?.directParentId ?: return emptyList()
        }
        result.add(key)
        return result.reversed()
    }

    fun hasReplies(id: Long): Boolean {
        val position = getPosition(id) ?: return false
        // The last comment in the list cannot have replies below it.
        if (position + 1 >= comments.size) {
            return false
        }
        return comments[position].depth < comments[position + 1].depth
    }

    fun collectItemsFor(parentId: Long): List<SimpleComment> {
        val block = pendingBlock ?: return emptyList()
        val result = mutableListOf<SimpleComment>()
        // Results are grouped by state in this order: loading, error, pending, then sent.
        block.loading.forEach { if (it.sourceParentId == parentId) result.add(it) }
        block.error.forEach { if (it.sourceParentId == parentId) result.add(it) }
        block.pending.forEach { if (it.sourceParentId == parentId) result.add(it) }
        block.sent.forEach { if (it.sourceParentId == parentId) result.add(it) }
        return result
    }

    fun insertComments(index: Int, comments: List<Comment>) {
        this.comments.addAll(index, comments)
        // Insertion shifts the indices of later comments, so the whole position map is rebuilt.
        positions.clear()
        rebuild()
        // Parent links are only added here. Stale entries are removed only by clear2.
        indexParents(comments, -1)
    }

    fun appendComments(comments: List<Comment>) {
        // New comments go to the end, so their positions continue from the current size
        var position = this.comments.size
        comments.forEach { comment ->
            positions[comment.data.id] = position++
        }
        this.comments += comments

        indexParents(comments, -1)
    }

    fun clear2() {
        comments.clear()
        positions.clear()
        parentLinks.clear()
        dirty = false
    }

    fun reset(dirty: Boolean) {
        positions.clear()
        comments.clear()
        this.dirty = dirty
    }

    /**
     * Positions are rebuilt from the remaining comments, so removed ids have no position. The count
     * must stay within the list, or subList throws.
     */
    fun removeRange(startComment: Int, count: Int) {
        // Drops the [count] comments that follow [startComment]
        comments.subList(startComment + 1, startComment + 1 + count).clear()
        // Reindex the remaining comments
        positions.clear()
        rebuild()
    }

    private fun rebuild() {
        comments.forEachIndexed { index, comment -> positions[comment.data.id] = index }
    }

    private fun indexParents(comments: List<Comment>, parentId: Long) {
        if (comments.isEmpty()) {
            return
        }
        comments.forEach {
            parentLinks[it.data.id] = CommentsWithDirectParent(it, parentId)
            // Recurses into replies so nested ids are linked to their own parent, not to -1.
            indexParents(it.replies, it.data.id)
        }
    }

    data class CommentsWithDirectParent(val comment: Comment, val directParentId: Long)

    companion object
}
