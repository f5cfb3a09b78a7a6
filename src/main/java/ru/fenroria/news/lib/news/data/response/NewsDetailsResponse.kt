package ru.fenroria.news.lib.news.data.response

/**
 * One article with its full details.
 */
class NewsDetailsResponse(
    val result: ArticleResponseObject?
)
