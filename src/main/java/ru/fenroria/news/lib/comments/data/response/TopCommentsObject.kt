/*
 * Envelope for a top-comments response whose data field is parsed by TopCommentsDeserializer
 * rather than by Gson's default reflection.
 */
package ru.fenroria.news.lib.comments.data.response

import com.google.gson.annotations.JsonAdapter

data class TopCommentsObject(
        @JsonAdapter(TopCommentsDeserializer::class)
        val data: TopCommentsDataObject?,
        val error: String?,
        val statusCode: Int?,
        val type: String?
) {
}
