/*
 * One top-ranked comment with its author, links, rating and vote counts; every field is nullable.
 */
package ru.fenroria.news.lib.comments.data.response

data class TopCommentObject(val childrenCount: Int?, val date: String?, val id: Long?, val links: LinksObject?, val rating: Int?, val text: String?, val user: UserObject?, val votes: Int?, val votesMinus: Int?, val votesPlus: Int?) {
}
