package ru.fenroria.news.lib.comments.data.response

/**
 * The comments of one user.
 */
data class UserCommentsDataObject(
    val data: List<UserCommentObject>?,
    val meta: MetaObject?
)
