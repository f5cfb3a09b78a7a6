/*
 * Converts nullable response objects into the app's comment models, putting an empty string, 0 or
 * false in place of missing values. The branch path first gathers the top-comment ids into a set.
 * It then walks each CommentObject tree recursively, passing down the depth and the branch index.
 * Each CommentUser therefore records its level, its branch and whether its id is in that set. The
 * other functions map flat lists: new comments, top-comment groups, complaint reasons and a user's
 * own comments.
 */
package ru.fenroria.news.lib.comments.data.response

import unnamed.CachedComment
import unnamed.Comment
import unnamed.Comment2
import unnamed.CommentAnswersPage
import unnamed.CommentCounter
import unnamed.CommentUser
import unnamed.SimpleComment
import unnamed.TopComments
import unnamed.User

/**
 * Returns null for a comment with no data or empty text, which also drops its whole subtree. For
 * example, a root with two replies, one with empty text, yields a Comment2 with one child at level
 * 1.
 */
fun CommentObject.parse(
    level: Int,
    branchIndex: Int,
    topCommentsSet: HashSet<Long>
): Comment2? {
    // When data is null, data?.isEmpty() is null, and null != false, so a missing data object is
    // dropped the same way as empty text.
    if (this.data?.isEmpty() != false) {
        return null
    }
    var list: ArrayList<Comment2> = ArrayList<Comment2>()
    if (this.children != null && this.children.isNotEmpty()) {
        this.children.forEach {
            // Replies go one level deeper but keep the root's branchIndex, so every node in a
            // branch shares it.
            val childComment = it.parse(level + 1, branchIndex, topCommentsSet)
            if (childComment == null) {
                return@forEach
            }
            list.add(childComment)
        }
    }
    // inTop is taken from membership in the top-comments id set, not from the response's own inTop
    // field.
    val commentData = CommentUser(
        data.date ?: "",
        data.id ?: 0,
        topCommentsSet.contains(data.id),
        data.parentId ?: 0,
        branchIndex,
        data.text ?: "",
        parse(data.user),
        data.votesMinus ?: 0,
        data.votesPlus ?: 0
    )
    return Comment2(list, commentData, level)
}

/**
 * When there are no branches, the page has an empty list and no top comments or count.
 */
fun CommentsResponseObject.parseToCommentsContainer(): CommentAnswersPage {
    if (this.comments?.data?.commentBranches != null && this.comments.data.commentBranches.isNotEmpty()) {
        val topComments = this.top_comments?.data.parse()
        val hashSet = HashSet<Long>()
        // Every id in topComments.all goes into the set that parse checks to mark comments as top.
        if (topComments != null && !topComments.all.isEmpty()) {
            topComments.all.forEach {
                hashSet.add(it.id)
            }
        }
        val list = ArrayList<Comment2>()
        // The index counts every branch, including dropped ones. For branches [empty, valid], the
        // one result has branchIndex 1.
        this.comments.data.commentBranches.forEachIndexed { index, it ->
            val parse = it.parse(0, index, hashSet);
            if (parse != null)
                list.add(parse)
        }
        // This falls back to 0 when meta is missing, and the ?: 0 below also covers a null
        // commentsCount.
        val commentsCount =
            if (this.comments == null || this.comments.data == null || this.comments.data.meta == null)
                0L
            else
                this.comments.data.meta.commentsCount
        return CommentAnswersPage(list, topComments, commentsCount ?: 0)
    }
    return CommentAnswersPage(
        emptyList()
    )
}

/**
 * Builds a flat list in which each comment is at level 0 with no replies. Unlike the tree path,
 * comments with empty text are kept and the response's own inTop is used.
 */
fun NewCommentsResponseObject.parseToCommentsContainer(): CommentAnswersPage {
    return if (this.comments?.data?.data != null && this.comments.data.data.isNotEmpty()) {
        val list = ArrayList<Comment2>()
        this.comments.data.data.forEachIndexed { i: Int, comment: CommentDataResponseObject ->
            list.add(comment.parse())
        }
        CommentAnswersPage(list, null, 1)
    } else {
        CommentAnswersPage(emptyList());
    }
}

/**
 * A missing user becomes a User with empty strings, id 0 and trusted false.
 */
fun parse(user: UserObject?): User {
    if (user == null)
        return User("", "", 0, "", "", "", false)
    return User(
        user.avatar ?: "",
        user.email ?: "",
        user.id ?: 0,
        user.link ?: "",
        user.nick ?: "",
        user.sex ?: "",
        user.trusted ?: false
    )
}

/**
 * Produces a childless Comment2 at level 0 with branch index 0.
 */
fun CommentDataResponseObject.parse(): Comment2 {
    val commentData = CommentUser(
        date ?: "",
        id ?: 0,
        inTop ?: false,
        parentId ?: 0,
        0,
        text ?: "",
        parse(user),
        votesMinus ?: 0,
        votesPlus ?: 0
    )
    return Comment2(emptyList(), commentData, 0);
}

/**
 * A null receiver yields null. Each group that is null or empty becomes an empty list, and the
 * others are mapped through the private list parse.
 */
fun TopCommentsDataObject?.parse(): TopComments? =
    this?.let {
        val negative =
            if (this.negative == null || this.negative.isEmpty())
                emptyList()
            else
                this.negative.parse()
        val positive =
            if (this.positive == null || this.positive.isEmpty())
                emptyList()
            else
                this.positive.parse()
        val popular =
            if (this.popular == null || this.popular.isEmpty())
                emptyList()
            else
                this.popular.parse()
        val votes =
            if (this.votes == null || this.votes.isEmpty())
                emptyList()
            else
                this.votes.parse()
        TopComments(negative, popular, positive, votes)
    }

/**
 * Maps each top comment field by field, defaulting missing numbers to 0 and missing strings to
 * empty.
 */
private fun List<TopCommentObject>.parse(): List<SimpleComment> {
    val list = ArrayList<SimpleComment>()
    this.forEach {
        val simpleComment = SimpleComment(
            it.childrenCount ?: 0,
            it.date ?: "",
            it.id ?: 0,
            it.rating ?: 0,
            it.text ?: "",
            parse(it.user),
            it.votes ?: 0,
            it.votesMinus ?: 0,
            it.votesPlus ?: 0
        )
        list.add(simpleComment)
    }
    return list
}

/**
 * Null or empty data gives an empty list; otherwise each reason becomes a Comment of its id and
 * name.
 */
fun CommentsComplaintReasonsResponseObject.parse(): List<Comment> {
    val list = ArrayList<Comment>()
    if (data == null || data.isEmpty())
        return list
    this.data.forEach {
        list.add(
            Comment(it.id ?: 0, it.name ?: "")
        )
    }
    return list
}

/**
 * Missing values become empty, 0 or false; the count comes from meta, 0 when it is absent.
 */
fun UserCommentResponseObject.parseToUserCommentsContainer(): CommentCounter {
    val list = this.data?.data?.map {
        CachedComment(
            it.id ?: 0,
            it.date ?: "",
            it.text ?: "",
            it.parentId ?: 0,
            it.recordId ?: 0,
            it.recordTitle ?: "",
            it.recordUrl ?: "",
            it.isPublished ?: false,
            it.votesMinus ?: 0,
            it.votesPlus ?: 0
        )
    } ?: emptyList()
    return CommentCounter(list, this.data?.meta?.total ?: 0)
}
