/*
 * A complaint reasons response: the reason list plus error, status code and type.
 */
package ru.fenroria.news.lib.comments.data.response

data class CommentsComplaintReasonsResponseObject(
    val data: List<ComplaintReasonData>?,
    val error: String?,
    val statusCode: Int?,
    val type: String?
)
