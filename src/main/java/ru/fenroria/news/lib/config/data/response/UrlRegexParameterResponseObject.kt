package ru.fenroria.news.lib.config.data.response

/**
 * A named group of a link regex, with a fixed value or a map of matched values to values.
 */
class UrlRegexParameterResponseObject(
    val name: String?,
    val default: String?,
    val map: Map<String, String>?
)
