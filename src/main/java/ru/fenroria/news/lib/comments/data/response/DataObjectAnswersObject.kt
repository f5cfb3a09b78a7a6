/*
 * Holds answers both as a list and as a string-keyed map named parents, and both default to null.
 */
package ru.fenroria.news.lib.comments.data.response

data class DataObjectAnswersObject(
    val answers: List<AnswersObject>? = null,
    val parents: Map<String, AnswersObject>? = null
)
