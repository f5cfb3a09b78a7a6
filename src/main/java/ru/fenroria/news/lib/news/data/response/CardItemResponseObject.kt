/*
 * Holds one card: an id, a header and a list of blocks that NewsBlocksDeserializer builds from the
 * card's data JSON.
 */
package ru.fenroria.news.lib.news.data.response

import ru.fenroria.news.lib.news.data.response.deserializer.NewsBlocksDeserializer

import com.google.gson.annotations.JsonAdapter

class CardItemResponseObject(
    val id: Int?,
    @JsonAdapter(NewsBlocksDeserializer::class) val data: List<BlockElementResponseObject>?,
    val header: String?
)
