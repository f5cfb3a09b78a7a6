package ru.fenroria.news.lib.authorization.data.response

/**
 * The body of a refused request: the server's message.
 */
class ErrorResponse(
    val detail: String?
)
