/*
 * Error reply that carries a numeric status, a title and a detail message.
 */
package ru.fenroria.news.lib.news.data.response

class MistakeResponse(
        val detail: String,
        val status: Int,
        val title: String
)
