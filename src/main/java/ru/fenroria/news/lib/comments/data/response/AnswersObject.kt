package ru.fenroria.news.lib.comments.data.response

/**
 * An answer to one of the user's comments; parentAnswersObject is filled in from the parents of the
 * answers response.
 */
data class AnswersObject(
    val date: String?,
    val directParentId: Long?,
    val id: Long?,
    val inTop: Boolean?,
    val links: LinksObject?,
    val parentId: Long?,
    val parentPosition: Int?,
    val recordId: Long?,
    val text: String?,
    val user: UserObject?,
    val votesMinus: Int?,
    val votesPlus: Int?,
    var parentAnswersObject: AnswersObject? = null
)
