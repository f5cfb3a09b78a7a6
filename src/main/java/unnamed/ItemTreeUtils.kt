/*
 * Maps comment trees and flat comments to CommentItem display models, copying user fields into
 * UserItem.
 */
package unnamed

/**
 * Counts all nodes at every depth: each item adds 1 plus its subtree, so two roots with one child
 * each give 4.
 */
fun countAll(list: List<Comment2>): Int {
    if (list.isEmpty()) return 0

    return list.fold(0) { acc, item ->
        acc + 1 + countAll(item.childList)
    }
}

fun List<Comment2>.toItemList(): List<CommentItem> {
    return this.map { it.toItem() }
}

fun List<SimpleComment>.toItemListFromComment(): List<CommentItem> {
    return this.map { it.toItemFromComment() }
}

fun Comment2.toItem(): CommentItem {
    val u = this.commentData.user
    val user = UserItem(
        u.avatar,
        u.email,
        u.id,
        u.link,
        u.nick,
        u.sex,
        u.trusted
    )
    // The count passed covers all descendants, not just direct replies; an odd branchIndex sets
    // the tenth argument, e.g. 3 gives true and 4 gives false.
    return CommentItem(
        this.commentData.date,
        this.commentData.id,
        this.commentData.inTop,
        this.commentData.text,
        user,
        countAll(this.childList),
        this.commentData.votesMinus,
        this.commentData.votesPlus,
        this.level,
        this.commentData.branchIndex % 2 == 1,
        parentComment = this.parentComment
    )
}

fun SimpleComment.toItemFromComment(): CommentItem {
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
    // Flat comments pass childrenCount as given, with level 0 and both flags false.
    return CommentItem(
        this.date,
        this.id,
        false,
        this.text,
        user,this.childrenCount,
        this.votesMinus,
        this.votesPlus,
        0,
        false
    )
}
