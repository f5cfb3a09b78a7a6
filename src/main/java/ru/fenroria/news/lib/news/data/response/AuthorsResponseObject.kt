/*
 * Author entry whose avatar JSON is parsed by AvatarDeserializer; every field is optional, with id
 * defaulting to 0.
 */
package ru.fenroria.news.lib.news.data.response

import ru.fenroria.news.lib.news.data.response.deserializer.AvatarDeserializer
import com.google.gson.annotations.JsonAdapter

class AuthorsResponseObject(
    val url: String? = null,
    val nameAblative: String? = null,
    val name: String? = null,
    @JsonAdapter(AvatarDeserializer::class)
    val avatar: Avatar? = null,
    val id: Int = 0
)
