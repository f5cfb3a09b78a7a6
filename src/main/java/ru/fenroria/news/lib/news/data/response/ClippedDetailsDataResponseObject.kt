/*
 * Gson model of a shortened article entry for lists, marked as ListData. MainPhotoDeserializer
 * builds its main photo, while formats, rubrics and themes stay plain category lists.
 */
package ru.fenroria.news.lib.news.data.response

import ru.fenroria.news.lib.news.data.response.deserializer.MainPhotoDeserializer

import com.google.gson.annotations.JsonAdapter

/**
 * Unlike the full article model, formats has no custom adapter here and is nullable, so a missing
 * key leaves it null.
 */
class ClippedDetailsDataResponseObject(
    val id: Long,
    val commentsCount: Long,
    val formats: MutableList<CategoryResponseObject>?,
    val hasMainPhotoCommercialLabel: Boolean?,
    val header: String?,
    val lead: String?,
    @JsonAdapter(MainPhotoDeserializer::class) val mainPhoto: PhotoBlockResponseObject?,
    val trend: String?,
    val publishAt: String?,
    val updatedAt: String?,
    val rubrics: MutableList<CategoryResponseObject>?,
    val subheader: String?,
    val themes: MutableList<CategoryResponseObject>?,
    val customUrl: String?,
    val viewsCount: Long,
    val viewType: String?,
    val isCommentsAllowed: Boolean,
    val isSpb: Boolean,
    val isCommercial: Boolean
) : ListData
