/*
 * Result of an article vote: a vote string and a status code, both nullable.
 */
package ru.fenroria.news.lib.news.data.response

data class ArticleVotesResponse(

        val vote : String? = null,

        val status : Int? = null

)
