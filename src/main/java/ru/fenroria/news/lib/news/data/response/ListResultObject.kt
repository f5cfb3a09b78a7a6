/*
 * Wraps a list reply and its error string; ListDataDeserializer, not default field mapping, builds
 * the data field.
 */
package ru.fenroria.news.lib.news.data.response

import com.google.gson.annotations.JsonAdapter
import ru.fenroria.news.lib.news.data.response.deserializer.ListDataDeserializer

class ListResultObject(
    @JsonAdapter(ListDataDeserializer::class)
    val data: ListDataResponseObject?,
    val error: String?
)
