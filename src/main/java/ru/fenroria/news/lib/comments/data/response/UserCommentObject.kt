/*
 * A comment in a user's list, with its parent id, the record it belongs to, its publication flag
 * and its plus and minus votes. Every field is nullable.
 */
package ru.fenroria.news.lib.comments.data.response

data class UserCommentObject(
        val date: String?,
        val id: Long?,
        val isPublished: Boolean?,
        val links: LinksObject?,
        val parentId: Long?,
        val recordId: Long?,
        val recordTitle: String?,
        val recordUrl: String?,
        val text: String?,
        val votesMinus: Int?,
        val votesPlus: Int?
)
