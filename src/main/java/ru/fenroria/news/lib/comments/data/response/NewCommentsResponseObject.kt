/*
 * Top of a three-level nullable chain, comments to data to data, which ends in a list of
 * CommentDataResponseObject.
 */
package ru.fenroria.news.lib.comments.data.response

data class NewCommentsResponseObject(
    val comments: NewCommentsObject?
)
