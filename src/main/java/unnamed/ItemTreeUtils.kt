package unnamed

/**
 * Counts every node in the tree, not just the top level: each item adds one for itself plus the
 * size of its subtree. Two roots with one child each gives 4.
 */
fun countAll(list: List<Comment2>): Int {
    if (list.isEmpty()) return 0

    return list.fold(0) { acc, item ->
        acc + 1 + countAll(item.children)
    }
}

fun List<Comment2>.toItemList(): List<CommentItem> {
    return this.map { it.toItem() }
}

fun List<Comment>.toItemListFromComment(): List<CommentItem> {
    return this.map { it.toItemFromComment() }
}

/**
 * The reply count is the whole subtree size, so nested replies are included.
 */
fun Comment2.toItem(): CommentItem {
    val u = this.comment.user
    val user = UserItem(
        u.avatar,
        u.email,
        u.id,
        u.link,
        u.nick,
        u.sex,
        u.trusted
    )
    return CommentItem(
        this.comment.date,
        this.comment.id,
        this.comment.inTop,
        this.comment.text,
        user,
        countAll(this.children),
        this.comment.votesMinus,
        this.comment.votesPlus,
        this.level,
        this.comment.flags % 2 == 1,
        parentComment = this.parent
    )
}

/**
 * Flat comments carry no tree position, so level is always 0 and the top and flag values are
 * always false.
 */
fun Comment.toItemFromComment(): CommentItem {
    val u = this.user
    val user = UserItem(
        u.avatar,
        u.email,
        u.id,
        u.link,
        u.nick,
        u.sex,
        u.trusted
    )
    return CommentItem(
        this.date,
        this.id,
        false,
        this.text,
        user,this.childrenSize,
        this.votesMinus,
        this.votesPlus,
        0,
        false
    )
}
