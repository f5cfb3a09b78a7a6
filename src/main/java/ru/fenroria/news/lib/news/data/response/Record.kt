/*
 * Carries one record decoded from JSON: id and counters as non-null Longs, text fields, dates kept
 * as raw strings, and formats, rubrics and themes sharing one category type. Only the main photo
 * is read through MainPhotoDeserializer instead of the default mapping.
 */
package ru.fenroria.news.lib.news.data.response

import ru.fenroria.news.lib.news.data.response.deserializer.MainPhotoDeserializer
import com.google.gson.annotations.JsonAdapter

class Record(
        val id: Long,
        val commentsCount: Long,
        val customUrl: String?,
        val formats: List<CategoryResponseObject>?,
        val header: String?,
        val lead: String?,
        @field:JsonAdapter(MainPhotoDeserializer::class) val mainPhoto: PhotoBlockResponseObject?,
        val publishAt: String?,
        val updatedAt: String?,
        val rubrics: List<CategoryResponseObject>?,
        val subheader: String?,
        val themes: List<CategoryResponseObject>?,
        val viewsCount: Long,
        val type: String?,
        val urls: UrlsResponseObject?
)
