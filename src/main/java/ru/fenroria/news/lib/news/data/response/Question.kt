/*
 * Quiz question with its id, text, an optional image and the id of the correct answer.
 */
package ru.fenroria.news.lib.news.data.response

data class Question(
    val correctAnswerId: Int,
    val id: Int,
    val imageInfo: PhotoBlockResponseObject?,
    val text: String
) {
}
