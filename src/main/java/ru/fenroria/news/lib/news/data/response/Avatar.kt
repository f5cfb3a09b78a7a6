package ru.fenroria.news.lib.news.data.response

/**
 * An author's avatar.
 */
class Avatar(
    val fileName: String?
)
