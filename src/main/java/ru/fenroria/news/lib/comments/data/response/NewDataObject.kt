/*
 * Innermost level of that chain, holding the nullable list of CommentDataResponseObject items.
 */
package ru.fenroria.news.lib.comments.data.response

data class NewDataObject(
    val data: List<CommentDataResponseObject>?
)
