/*
 * News post reply whose data list of block elements is built by NewsBlocksDeserializer, alongside
 * an optional id, date and URL.
 */
package ru.fenroria.news.lib.news.data.response

import com.google.gson.annotations.JsonAdapter
import ru.fenroria.news.lib.news.data.response.deserializer.NewsBlocksDeserializer

class PostItemResponseObject(
    val id: Long?,
    @JsonAdapter(NewsBlocksDeserializer::class)
    val data: List<BlockElementResponseObject>?,
    val date: String?,
    val url: String?
)
