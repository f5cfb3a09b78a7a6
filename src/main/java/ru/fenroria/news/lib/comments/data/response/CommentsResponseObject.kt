/*
 * The whole comments response, pairing the comment branches with the top comments.
 */
package ru.fenroria.news.lib.comments.data.response

data class CommentsResponseObject(
    val comments: CommentsObject?,
    val top_comments: TopCommentsObject?
)
