package ru.fenroria.news.lib.news.data.response

/**
 * The data of a news list answer: the page of news and the list's meta.
 */
class ListDataResponseObject(
    val data: List<ClippedDetailsDataResponseObject>?,
    val meta: ListMetaResponseObject?
)
