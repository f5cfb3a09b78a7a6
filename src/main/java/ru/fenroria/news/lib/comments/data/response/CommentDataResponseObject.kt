/*
 * Holds one comment's nullable response fields, and counts a comment without text as empty.
 */
package ru.fenroria.news.lib.comments.data.response

data class CommentDataResponseObject(
    val date: String?,
    val id: Long?,
    val inTop: Boolean?,
    val links: LinksObject?,
    val parentId: Long?,
    val text: String?,
    val user: UserObject?,
    val votesMinus: Int?,
    val votesPlus: Int?
) {
    fun isEmpty() =
        this.text == null || this.text.isEmpty()
}
