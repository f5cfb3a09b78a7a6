package ru.fenroria.news.lib.config.data.response

/**
 * A link regex, the operation that resolves what it matches and its named groups.
 */
class UrlRegexResponseObject(
    val regex: String?,
    val operationId: String?,
    val parameters: List<UrlRegexParameterResponseObject>?
)
