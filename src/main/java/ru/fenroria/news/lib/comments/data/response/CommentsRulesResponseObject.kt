/*
 * Response model whose only field, the nullable static_page, is the source the parse() extension
 * reads its text from.
 */
package ru.fenroria.news.lib.comments.data.response

data class CommentsRulesResponseObject(
    val static_page: StaticPage?
)
