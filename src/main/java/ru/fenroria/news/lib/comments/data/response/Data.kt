/*
 * Wraps one nullable text string and has no other fields.
 */
package ru.fenroria.news.lib.comments.data.response

data class Data(
    val text: String?
)
