package ru.fenroria.news.lib.news.data.response

/**
 * Item answers
 */
data class AnswersOption (
        val id : Int,
        val text : String
)
