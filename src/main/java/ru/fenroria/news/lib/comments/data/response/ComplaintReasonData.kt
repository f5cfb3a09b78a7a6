/*
 * Pairs a nullable integer id with a nullable name, so either one may be missing.
 */
package ru.fenroria.news.lib.comments.data.response

data class ComplaintReasonData(
    val id: Int?,
    val name: String?
)
