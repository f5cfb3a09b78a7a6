package ru.fenroria.news.lib.config.data.response

/**
 * The operations of one path, keyed by HTTP method as in an OpenAPI document.
 */
class PathResponseObject(
    val get: PathInfoResponseObject?,
    val post: PathInfoResponseObject?,
    val put: PathInfoResponseObject?,
    val delete: PathInfoResponseObject?
)
