package ru.fenroria.news.lib.news.data.response

/**
 * The posts of an online translation added since a given time.
 */
class NewPostsResponse(
    val result: TranslationPostsResponseObject?
)
