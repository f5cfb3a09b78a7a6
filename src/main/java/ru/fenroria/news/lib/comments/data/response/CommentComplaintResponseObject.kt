package ru.fenroria.news.lib.comments.data.response

/**
 * The complaint the server took; data may be null.
 */
data class CommentComplaintResponseObject(
    val data: ComplaintResultData?
)
