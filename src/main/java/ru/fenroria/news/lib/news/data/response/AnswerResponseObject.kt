package ru.fenroria.news.lib.news.data.response

/**
 * An answer of an images poll: its text, its votes and whether the reader chose it, its picture
 * with its size and caption, and a page with more about it.
 */
class AnswerResponseObject(
    val id: Long,
    val text: String?,
    val votesCount: Int,
    val isVoted: Boolean,
    val detailsUrl: String?,
    val imageUrl: String?,
    val imageWidth: Int,
    val imageHeight: Int,
    val imageTitle: String?
)
