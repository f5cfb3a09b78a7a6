package ru.fenroria.news.lib.news.data.response

/**
 * A theme of a news list's meta.
 */
class ThemeResponseObject(
    val name: String?
)
