package ru.fenroria.news.lib.news.data.response

import ru.fenroria.news.lib.news.data.response.deserializer.MainPhotoDeserializer
import unnamed.Deserializer

/**
 * The image goes through MainPhotoDeserializer, as Record.mainPhoto does. labelTitle is the only
 * non-null field.
 */
class SupercoverDataResponseObject(
        @field:Deserializer(MainPhotoDeserializer::class) val image: PhotoBlockResponseObject?,
        val labelTitle: String,
        val links: List<Link>?,
        val record: Record?,
        val theme: Theme?
) : Section
