package ru.fenroria.news.lib.config.data.response

/**
 * The schema of a path parameter: its type and the value used when the caller gives none.
 */
class SchemaResponseObject(
    val type: String?,
    val default: String?
)
