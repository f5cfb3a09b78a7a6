/*
 * A digest reply: an optional config and a map from string keys to section containers, which
 * DigestDataDeserializer builds.
 */
package ru.fenroria.news.lib.news.data.response

import ru.fenroria.news.lib.news.data.response.deserializer.DigestDataDeserializer

import com.google.gson.annotations.JsonAdapter

class DigestResultObject(
    val config: DataConfigObject?,
    @JsonAdapter(DigestDataDeserializer::class) val data: Map<String, DigestSectionContainerObject>?
)
