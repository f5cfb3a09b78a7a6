/*
 * Wraps a status code and type around a nullable list of rubric entries.
 */
package ru.fenroria.news.lib.news.data.response

class RubricsResponseObject(
        val statusCode: Int = 0,
        val type: String?,
        val data: List<RubricItemResponseObject>?
)
