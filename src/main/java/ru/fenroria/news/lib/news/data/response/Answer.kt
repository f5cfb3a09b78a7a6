package ru.fenroria.news.lib.news.data.response

/**
 * Every field is nullable with a default, so absent JSON keys yield 0 or false.
 */
data class Answer(

    /*** The ID that is used to answer the question*/
    val id: Long? = 0,

    /***Flag is this answer selected by current user*/
    val isVoted: Boolean? = false,

    /***Counter of votes for this answer*/
    val votesCount: Int? = 0
)
