/*
 * A Section combining a non-null label title, optional links, Record and Theme, and an image read
 * by MainPhotoDeserializer.
 */
package ru.fenroria.news.lib.news.data.response

import ru.fenroria.news.lib.news.data.response.deserializer.MainPhotoDeserializer
import com.google.gson.annotations.JsonAdapter

class SupercoverDataResponseObject(
        @field:JsonAdapter(MainPhotoDeserializer::class) val image: PhotoBlockResponseObject?,
        val labelTitle: String,
        val links: List<Link>?,
        val record: Record?,
        val theme: Theme?
) : Section
