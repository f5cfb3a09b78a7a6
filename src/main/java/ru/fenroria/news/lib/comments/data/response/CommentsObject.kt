/*
 * The comments part of a response: its data plus error, status code and type.
 */
package ru.fenroria.news.lib.comments.data.response

data class CommentsObject(
    val data: DataObject?,
    val error: String?,
    val statusCode: Int?,
    val type: String?
)
