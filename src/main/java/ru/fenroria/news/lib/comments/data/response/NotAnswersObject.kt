/*
 * Holds a single text string that, unlike Data.text, is non-null.
 */
package ru.fenroria.news.lib.comments.data.response

data class NotAnswersObject(
    val text: String
)
