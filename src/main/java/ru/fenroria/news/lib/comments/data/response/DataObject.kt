/*
 * Bundles a nullable list of CommentObject branches with a nullable MetaObject that holds
 * commentsCount and total.
 */
package ru.fenroria.news.lib.comments.data.response

data class DataObject(
    val commentBranches: List<CommentObject>?,
    val meta: MetaObject?
)
