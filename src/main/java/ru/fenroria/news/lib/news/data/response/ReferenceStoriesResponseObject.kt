/*
 * Optional text and link that a story slide refers to.
 */
package ru.fenroria.news.lib.news.data.response

data class ReferenceStoriesResponseObject(
        val text: String? = null,
        val url: String? = null
)
