/*
 * Pairs a comment's data with its nested replies, forming the tree that parse walks recursively.
 */
package ru.fenroria.news.lib.comments.data.response

data class CommentObject(
    val data: CommentDataResponseObject?,
    val children: List<CommentObject>?
)
