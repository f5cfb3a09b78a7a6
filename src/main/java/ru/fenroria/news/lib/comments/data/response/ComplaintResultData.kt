/*
 * Only commentId and text are nullable; id, createdAt and recordId are non-null Kotlin types, so
 * they always hold a value.
 */
package ru.fenroria.news.lib.comments.data.response

data class ComplaintResultData(
    val id: String,
    val commentId: Int?,
    val createdAt: String,
    val recordId: String,
    val text: String?
)
