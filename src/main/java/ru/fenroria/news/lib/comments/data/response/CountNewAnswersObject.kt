/*
 * Carries a single nullable total, which defaults to null when no value is passed to the
 * constructor.
 */
package ru.fenroria.news.lib.comments.data.response

data class CountNewAnswersObject(
    val total: Int? = null
)
