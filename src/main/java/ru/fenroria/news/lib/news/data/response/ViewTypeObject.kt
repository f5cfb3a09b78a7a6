package ru.fenroria.news.lib.news.data.response

/**
 * The appearances a digest item is shown in.
 */
class ViewTypeObject(
    val articles: Boolean,
    val news: Boolean
)
