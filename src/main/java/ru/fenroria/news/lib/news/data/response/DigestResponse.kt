package ru.fenroria.news.lib.news.data.response

/**
 * The digest of a rubric.
 */
class DigestResponse(
    val result: DigestResultObject?
)
