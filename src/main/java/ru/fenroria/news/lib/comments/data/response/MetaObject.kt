/*
 * commentsCount is a nullable Long, while total is a nullable Int.
 */
package ru.fenroria.news.lib.comments.data.response

data class MetaObject(
    val commentsCount: Long?,
    val total: Int?
)
