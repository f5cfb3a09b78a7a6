package ru.fenroria.news.lib.news.data.response

/**
 * A page of a news list.
 */
class ListResponse(
    val result: ListResultObject?
)
